package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

/**
 * Full-screen, title-less dialog that offers the daily quiz. Tapping the quiz image opens
 * ApiUrls.answerUrl in WebViewActivity and closes the dialog; the close icon or a touch outside
 * simply dismisses it. It keeps no fields or arguments, so every instance behaves the same.
 */
public class DialogDayAnswer extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passing the theme to the Dialog constructor and removing the title feature leaves the
        // content alone in the window.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void initViews() {
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 窗口居中并铺满
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions are set to MATCH_PARENT in onStart, once the window exists, so the
        // dialog covers the whole screen whatever size the theme gives it.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @OnClick({R.id.ivClose, R.id.ivDayAnswer})
    public void onClick(View view) {
        switch (view.getId()) {
            // Navigation starts before dismiss, so getContext still returns the host while the
            // activity is launched.
            case R.id.ivDayAnswer:
                ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, ApiUrls.answerUrl);
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_day_answer;
    }
}
