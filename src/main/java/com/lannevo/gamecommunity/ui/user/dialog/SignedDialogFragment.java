/*
 * Shows the result of a sign-in: the points gained and the continuous-day count. newInstance puts
 * a SignInfo into the arguments, and initViews displays it directly. newEmptyInstance gives no
 * arguments, so initViews shows a "--" placeholder, creates a presenter and calls signIn, and
 * onSignSuccess later fills the same views. The button only closes the dialog.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.user.presenter.ProfilePresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.SignPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.SignView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.system.SpanUtils;

/**
 * @description:    签到成功对话框
 */
public class SignedDialogFragment extends BaseDialogFragment implements SignView {

    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.tvSignContinuity)
    TextView tvSignContinuity;

    // 签到presenter
    private ProfilePresenter presenter;

    // 签到成功返回的信息
    private SignInfo signInfo;

    public static SignedDialogFragment newInstance(SignInfo signInfo) {
        SignedDialogFragment fragment = new SignedDialogFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in initViews.
        args.putParcelable("common_intent_data", signInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An instance with no arguments bundle. This is the case in which initViews requests the
     * sign-in itself.
     */
    public static SignedDialogFragment newEmptyInstance() {
        return new SignedDialogFragment();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with a custom style and removes the title bar before any content is
        // set.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框尺寸
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is a fixed square of 280dp by 280dp, centred.
        params.width = DisplayUtils.dpToPxSystem(280.0F);
        params.height = DisplayUtils.dpToPxSystem(280.0F);
        window.setAttributes(params);
    }

    @Override
    public void initViews() {
        // 获取数据
        if (getArguments() != null) {
            // If a bundle exists but holds no SignInfo, the views keep their layout defaults and
            // no sign-in is made. Only a missing bundle triggers signIn.
            signInfo = getArguments().getParcelable("common_intent_data");
            if (signInfo != null) {
                // 签到积分
                tvSign.setText(String.valueOf("+" + signInfo.getScore()));
                // 签到天数
                String sign = getString(R.string.signed_continuity, String.valueOf(signInfo.getContinuousDays()));
                // Uses the same fixed span offsets, 5 up to one before the end, as the title in
                // SignDialogFragment.
                tvSignContinuity.setText(SpanUtils.setColoredText(tvSignContinuity, 5, sign.length() - 1, ContextCompat.getColor(getContext(), R.color.orange), sign));
            }
        } else {
            // 设置签到天数默认显示
            tvSignContinuity.setText(getString(R.string.signed_continuity, "--"));
            // 没有传入签到信息时，请求签到
            presenter = new SignPresenterImpl(this, this);
            // 签到
            presenter.signIn();
        }

    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.btnNoticed})
    public void onClick(View view) {
        // Closes the dialog without notifying anyone.
        dismiss();
    }

    /*********************************接口回调****************************************/

    @Override
    public void onSignSuccess(SignInfo info) {
        // 签到积分
        tvSign.setText(String.valueOf("+" + info.getScore()));
        // 签到天数
        String sign = getString(R.string.signed_continuity, String.valueOf(info.getContinuousDays()));
        // Replaces the placeholder with the returned values; unlike SignDialogFragment, this
        // dialog stays open.
        tvSignContinuity.setText(SpanUtils.setColoredText(tvSignContinuity, 5, sign.length() - 1, ContextCompat.getColor(getContext(), R.color.orange), sign));
    }

    /**
     * This dialog only calls signIn, never loadSignInInfo, so nothing arrives here to show.
     */
    @Override
    public void onSignInfoLoaded(SignInfo info) {
        // 无操作
    }

    /**
     * Only hides the loading overlay; the "--" placeholder, if shown, stays.
     */
    @Override
    public void startSplash() {
        // 隐藏加载动画
        dismissLoadingDialog();
    }

    /**
     * The layout resource that contains tvSign, tvSignContinuity and btnNoticed.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_signed;
    }
}
