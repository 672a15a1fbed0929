/*
 * Centered dialog with a copy control and a close control: copy puts a fixed text on the clipboard
 * and shows a toast, and close dismisses the dialog. Views are wired in initViews through
 * BaseDialog.findView. Touching outside the dialog also cancels it.
 */
package com.lannevo.gamecommunity.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

public class ContactServerDialog extends BaseDialog implements View.OnClickListener {
    TextView copyView;

    public static ContactServerDialog newInstance() {
        ContactServerDialog dialog = new ContactServerDialog();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the base style with DialogScaleInFadeOut and keeps the window title-less.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, when the dialog's window exists, and centers the window
        // on screen.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_contact_server;
    }

    @Override
    public void initViews() {
        copyView = findView(R.id.tvCopy);
        View close = findView(R.id.ivClose);
        copyView.setOnClickListener(this);
        close.setOnClickListener(this);
        // Unlike LayoutDialog, this dialog can be closed by a touch outside its window.
        getDialog().setCanceledOnTouchOutside(true);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCopy) {
            // Copying leaves the dialog open; it closes only through ivClose or an outside touch.
            SystemUtils.copyTextToClipboard(getContext(), "shiliyingyong");
            ToastUtils.showShort("地址已拷贝至剪贴板！");

        } else {
            // Any click other than tvCopy, which here means ivClose, calls dismiss().
            dismiss();
        }


    }
}
