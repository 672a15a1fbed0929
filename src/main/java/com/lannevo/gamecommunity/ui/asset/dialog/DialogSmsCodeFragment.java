/*
 * Bottom dialog that collects an SMS verification code for the signed-in user and hands the joined
 * code to a listener. initViews writes the masked phone number into the tip text and makes the
 * first code box take focus and raise the keyboard once the dialog shows. It also ties the confirm
 * button's enabled state to the code view's callbacks. Confirm and close both hide the keyboard
 * and dismiss, but only confirm reports the code.
 */
package com.lannevo.gamecommunity.ui.asset.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.share.view.edit.VerificationInputCodeView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;

import java.util.List;

public class DialogSmsCodeFragment extends BaseDialogFragment {

    @BindView(R.id.tvSendTip)
    TextView tvSendTip;
    @BindView(R.id.btnTransfer)
    Button btnTransfer;
    @BindView(R.id.verification)
    VerificationInputCodeView verification;

    /**
     * Optional. If it is null, confirming still dismisses the dialog but the entered code is
     * dropped.
     */
    private OnSmsCodeListener smsCodeListener;

    public static DialogSmsCodeFragment newInstance() {
        return new DialogSmsCodeFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Clearing this flag lets the dialog window interact with the soft keyboard, which the
        // code boxes need.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = GameApplication.displayWidth;
        // No height is set here, so the window keeps the height given by its layout and style.
        params.gravity = Gravity.BOTTOM;
        // A tap outside does not cancel, so a half-typed code cannot be lost by a stray touch.
        getDialog().setCanceledOnTouchOutside(false);
        window.setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sms_code;
    }

    @Override
    public void initViews() {
        // The stored user name is used as the phone number and masked before it is shown.
        String phone = StringUtils.maskPhoneNumber(AppSettings.getInstance().getUserName());
        tvSendTip.setText("已向" + phone + "发送短信验证码");
        // This works only if the listener is registered before the dialog appears. Focus and
        // showSoftInput need the input attached to a shown window, so they wait for this point.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posting defers the keyboard request until after the view's pending work, so it
                // targets a laid-out view.
                verification.getFirstInputTextView().post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // If the input method service is unavailable, neither focus nor the
                        // keyboard is requested.
                        if (imm != null) {
                            verification.getFirstInputTextView().requestFocus();
                            imm.viewClicked(verification.getFirstInputTextView());
                            imm.showSoftInput(verification.getFirstInputTextView(), 0);
                        }
                    }
                });
            }
        });

        verification.setmOnKeyEvent(new VerificationInputCodeView.OnCodeChangeListener() {
            @Override
            public void onCharChanged(int position, String codeStr) {
                // Any character change disables confirm and only onCodeComplete enables it, so an
                // incomplete code cannot be submitted.
                btnTransfer.setEnabled(false);
            }

            @Override
            public void onCodeComplete(List<String> codeList) {
                btnTransfer.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.ivClose, R.id.btnTransfer})
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            // The keyboard is hidden before dismissing so it does not stay up over the activity
            // after the dialog is gone.
            hideKeyboard();
            dismiss();
        } else {
            hideKeyboard();
            List<String> codeList = verification.getCode();
            StringBuilder builder = new StringBuilder();
            // Joins the per-box strings in order. For example, ["4","8","1","5"] becomes "4815".
            for (int i = 0; i < codeList.size(); i++) {
                builder.append(codeList.get(i));
            }
            if (smsCodeListener != null) {
                smsCodeListener.onSmsCodeConfirmed(builder.toString());
            }
            dismiss();
        }
    }

    private void hideKeyboard() {
        DisplayUtils.hideKeyboard(getActivity());
    }

    public void setOnSmsCodeListener(OnSmsCodeListener smsCodeListener) {
        this.smsCodeListener = smsCodeListener;
    }

    public interface OnSmsCodeListener {
        void onSmsCodeConfirmed(String phoneCode);
    }
}
