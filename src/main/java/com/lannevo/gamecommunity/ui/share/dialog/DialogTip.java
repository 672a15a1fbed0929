/*
 * Builds a centered tip dialog fragment with confirm and cancel buttons, carrying its title,
 * confirm label and single-button mode in its arguments Bundle. A static factory fills the Bundle,
 * initViews reads it back once the views are bound and adjusts the buttons, and onStart sizes the
 * window. A click on confirm calls the optional ConfirmListener and then dismisses; cancel only
 * dismisses.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.utils.DisplayUtils;

/**
 * Dialog提示（确定 & 取消）
 */
public class DialogTip extends BaseDialogFragment {
    @BindView(R.id.tvTip)
    TextView tvTitle;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.conform)
    Button conform;
    String title;
    private String confirmText;
    private boolean singleButton;

    /**
     * Only the title key is set, so initViews reads a null confirm text and false for
     * single-button, and the buttons keep their layout defaults.
     */
    public static DialogTip createWithTitle(String title) {
        DialogTip dialogTip = new DialogTip();
        Bundle args = new Bundle();
        args.putString("common_intent_data", title);
        dialogTip.setArguments(args);
        return dialogTip;
    }

    public static DialogTip createWithConfirm(String title, String confirmText) {
        DialogTip dialogTip = new DialogTip();
        Bundle args = new Bundle();
        args.putString("common_intent_data", title);
        args.putString("conform", confirmText);
        dialogTip.setArguments(args);
        return dialogTip;
    }

    /**
     * With singleButton true, cancel is hidden and confirm gets a different background drawable.
     */
    public static DialogTip createWithSingleButton(String title, boolean singleButton) {
        DialogTip dialogTip = new DialogTip();
        Bundle args = new Bundle();
        args.putString("common_intent_data", title);
        args.putBoolean("extra_id", singleButton);
        dialogTip.setArguments(args);
        return dialogTip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style passed here themes the dialog; FEATURE_NO_TITLE has to be requested before any
        // content is set, which is why it is done while the Dialog is created.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void initViews() {
        // A tap outside closes the dialog without calling the confirm listener.
        getDialog().setCanceledOnTouchOutside(true);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("common_intent_data");
            confirmText = args.getString("conform");
            singleButton = args.getBoolean("extra_id");

            if (singleButton) {
                conform.setBackgroundResource(R.drawable.shape_tip_left_and_right_bottom_corners);
                cancel.setVisibility(View.GONE);
            }

            // A null or empty confirm text leaves the button label from the layout.
            if (!TextUtils.isEmpty(confirmText)) {
                conform.setText(confirmText);
            }
        }

        //显示
        tvTitle.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        int screenHeight = DisplayUtils.getScreenHeight(getActivity());
        // Height is screen height minus status bar plus navigation bar, e.g. 1920 - 60 + 120 =
        // 1980 px, applied with full width and replacing the size set through the attributes
        // above.
        int height = screenHeight - DisplayUtils.getStatusBarHeight() + DisplayUtils.getNavigationBarHeight(getContext());
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    @OnClick({R.id.cancel, R.id.conform})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            case R.id.conform: {
                // The listener is optional; without one, confirm behaves like cancel.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
            break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Held only in a field and not in the arguments, so a fragment recreated from its arguments
     * has no listener until it is set again.
     */
    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }
}
