/*
 * Pop-up that shows one piece of text given to newInstance, with a close icon that dismisses it.
 * The text travels in the fragment arguments under "common_intent_data", and initViews copies it
 * into tvContent. onCreateDialog supplies a cancelable, untitled dialog with a scale-in style.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;

public class DialogTaskTipFragment extends BaseDialogFragment {

    @BindView(R.id.tvContent)
    TextView tvContent;

    /**
     * Keeping the content in the arguments rather than a field lets it survive when the system
     * re-creates the fragment.
     */
    public static DialogTaskTipFragment newInstance(String content) {
        DialogTaskTipFragment dialog = new DialogTaskTipFragment();
        Bundle args = new Bundle();
        args.putString("common_intent_data", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.setCancelable(true);
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done while building the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initViews() {
        // A dialog created without newInstance has no arguments, and then tvContent keeps whatever
        // the layout defines.
        if (getArguments() != null) {
            String content = getArguments().getString("common_intent_data");
            tvContent.setText(content);
        }
    }


    @OnClick(R.id.ivClose)
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_tip;
    }
}
