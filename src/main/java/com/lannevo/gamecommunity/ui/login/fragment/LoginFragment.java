/*
 * Runs phone-and-SMS-code login and WeChat login for the login screen. Clicks validate input and
 * hand work to the SMS and login presenters, which report back through showSmsSent, onLoginSuccess
 * and startSplash. An SMS request first passes a captcha whose ticket is forwarded with it. WeChat
 * login sends an auth request to the WeChat app; the reply arrives later as a WxLoginEvent on
 * RxBus, and its code is exchanged with the server for a user or a switch to BindPhoneActivity. On
 * success the fragment posts bus events and finishes its activity.
 */
package com.lannevo.gamecommunity.ui.login.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.event.BusEvent;
import com.lannevo.gamecommunity.event.LoginSuccessEvent;
import com.lannevo.gamecommunity.event.WxLoginEvent;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.login.BindPhoneActivity;
import com.lannevo.gamecommunity.ui.login.CaptchaUtils;
import com.lannevo.gamecommunity.ui.login.view.LoginView;
import com.lannevo.gamecommunity.ui.login.view.SmsSentView;
import com.lannevo.gamecommunity.ui.login.presenters.LoginPresenter;
import com.lannevo.gamecommunity.ui.login.presenters.SmsCodePresenter;
import com.lannevo.gamecommunity.ui.login.presenters.impl.LoginPresenterImpl;
import com.lannevo.gamecommunity.ui.login.presenters.impl.SmsCodePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.OutInLineView;
import com.lannevo.gamecommunity.ui.share.view.edit.XEditText;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.TransitionHelper;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.rx.RxTimer;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements LoginView, SmsSentView {
    @BindView(R.id.etPhone) XEditText etPhone;
    @BindView(R.id.phoneLine) OutInLineView phoneLine;
    @BindView(R.id.etSmsCode) XEditText etSmsCode;
    @BindView(R.id.smsCodeLine) OutInLineView smsCodeLine;
    @BindView(R.id.tvSmsCode) TextView tvSmsCode;
    @BindView(R.id.tvText) TextView tvText;
    @BindView(R.id.space) View space;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Storing the value in the arguments bundle lets it survive fragment recreation;
     * initViewsWithRoot reads it back.
     */
    public static LoginFragment newInstance(int intentData) {

        Bundle args = new Bundle();
        args.putInt("common_intent_data", intentData);

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * -1 means the caller supplied no value, and onLoginSuccess posts a LoginSuccessEvent only
     * when it differs from -1.
     */
    private int intentData = -1;

    @Override
    public void initViewsWithRoot(View root) {
        ViewUtils.setStatusBarHeight(space);

        if (getArguments() != null) {
            intentData = getArguments().getInt("common_intent_data", -1);
        }

        // The subscription lasts until ON_DESTROY, so a WeChat reply that arrives while the WeChat
        // app is in front is still handled when it is posted.
        subscribeLoginEvent();
        smsCodePresenter = new SmsCodePresenterImpl(this, this);
        loginPresenter = new LoginPresenterImpl(this, this);

        tvText.setText(getString(R.string.register));
        // Expands the line under the phone field while the field has focus and collapses it on
        // blur. The etSmsCode listener below does the same for its own line.
        etPhone.setOnXFocusChangeListener(new XEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (phoneLine != null) {
                    if (hasFocus) {
                        phoneLine.expand();
                    } else {
                        phoneLine.collapse();
                    }
                }
            }
        });
        etSmsCode.setOnXFocusChangeListener(new XEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (smsCodeLine != null) {
                    if (hasFocus) {
                        smsCodeLine.expand();
                    } else {
                        smsCodeLine.collapse();
                    }
                }
            }
        });
    }

    private void subscribeLoginEvent() {
        RxBus.getInstance()
                .toObservable(WxLoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<WxLoginEvent>() {
                    @Override
                    public void accept(WxLoginEvent loginEvent) throws Exception {
                        if (loginEvent.success) {
                            GameCommunityApi.getInstance().verifyCode(loginEvent.code)
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(LoginFragment.this)))
                                    .subscribe(new ResultObserver<CommunityResponse<UserInfo>>() {
                                        @Override
                                        public void onSuccess(CommunityResponse<UserInfo> communityResponse) {
                                            dismissLoadingDialog();

                                            if (communityResponse.getCode() == 200 && communityResponse.getData() != null) {
                                                AppSettings.getInstance().saveUser(communityResponse.getData());
                                                onLoginSuccess();
                                            } else if (communityResponse.getCode() == 202 && communityResponse.getData() != null){
                                                ActivityNavigator.startActivityWithParcelable(LoginFragment.this.getContext(), BindPhoneActivity.class, communityResponse.getData());
                                            } else {
                                                ToastUtils.showShort(LoginFragment.this.getString(R.string.wx_login_error_tips));
                                            }
                                        }

                                        @Override
                                        public void onSuccessEmpty() {
                                            dismissLoadingDialog();
                                            ToastUtils.showShort(LoginFragment.this.getString(R.string.wx_login_error_tips));
                                        }
                                    });
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showShort(LoginFragment.this.getString(R.string.wx_login_error_tips));
                        }
                    }
                });
    }

    @OnClick({R.id.btnLogin, R.id.flText, R.id.tvSmsCode, R.id.tvSkip, R.id.flBack, R.id.ivWeiXin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flBack:
                getActivity().onBackPressed();
                break;
            case R.id.ivWeiXin:
                EventTracker.trackEvent(getContext(), getString(R.string.event_wx_login));
                // Registers with WeChat and asks the installed app for user-info authorization.
                // The answer comes back through the WxLoginEvent subscription, not through this
                // call.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "", true);
                wxapi.registerApp("");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login";
                // sendReq returns false when the WeChat app cannot be called; the user then gets
                // an install hint and any loading dialog is dismissed.
                if (!(wxapi.sendReq(req))) {
                    ToastUtils.showShort(getString(R.string.cannot_call_wx_please_check_install));
                    dismissLoadingDialog();
                }
                break;
            case R.id.flText:
                // The register form is added on top in the same container and recorded on the back
                // stack as "register", so Back returns to this login form.
                getFragmentManager().beginTransaction()
                        .add(R.id.coordinatorLayout_id, TransitionHelper.applySlideTransitions(getContext(), RegisterFragment.newInstance()))
                        .addToBackStack("register")
                        .commit();
                DisplayUtils.hideKeyboard(getActivity());
                break;
            case R.id.tvSkip:
                EventTracker.trackEvent(getContext(), getString(R.string.event_skip_login));
                getActivity().onBackPressed();
                break;
            case R.id.btnLogin:
                // Both fields are checked after trimming. The first empty one shakes and shows a
                // toast, and the method returns before any loading dialog or request.
                if (TextUtils.isEmpty(etPhone.getTrimmedString())) {
                    etPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                    ToastUtils.showShort(getString(R.string.please_input_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(etSmsCode.getTrimmedString())) {
                    etSmsCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                    ToastUtils.showShort(getString(R.string.please_input_phone_sms_code));
                    return;
                }
                showDefaultLoadingDialog();
                // The outcome arrives through onLoginSuccess, or through startSplash, which clears
                // the dialog.
                loginPresenter.login(etPhone.getTrimmedString(), etSmsCode.getTrimmedString());

                // TrackEvent
                EventTracker.trackEvent(getContext(), getString(R.string.event_login));
                break;
            case R.id.tvSmsCode:
                if (TextUtils.isEmpty(etPhone.getTrimmedString())) {
                    etPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                    ToastUtils.showShort(getString(R.string.please_input_phone_number));
                    return;
                }
                // The SMS request goes out only after the captcha passes. A null parse result just
                // dismisses the dialog without sending anything.
                CaptchaUtils.showCaptcha(getContext(), "", new TCaptchaVerifyListener() {
                    @Override
                    public void onVerifyCallback(JSONObject jsonObject) {
                        showDefaultLoadingDialog();
                        String[] ticketAndRandStr = CaptchaUtils.parseCaptchaResult(jsonObject);
                        if (ticketAndRandStr != null) {
                            showDefaultLoadingDialog();
                            // The captcha's ticket and random string are passed as the last two
                            // arguments.
                            smsCodePresenter.sendSmsCode(etPhone.getTrimmedString(), 0, "", ticketAndRandStr[0], ticketAndRandStr[1]);
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
                break;
        }
    }

    LoginPresenter loginPresenter;
    SmsCodePresenter smsCodePresenter;

    /**
     * Counts down from 60, disposed at ON_DESTROY, and tvSmsCode is disabled right after
     * subscribing so it cannot be tapped mid-count. When the timer emits 0, the button gets its
     * retry text and is enabled again.
     */
    private void startCountdown() {
        RxTimer.countdown(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer != 0) {
                            // Pads single digits to two characters: 7 shows as "07", 15 as "15".
                            tvSmsCode.setText(String.valueOf(integer < 10 ? "0" + integer : integer));
                        } else {
                            tvSmsCode.setText(LoginFragment.this.getString(R.string.get_sms_code_again));
                            tvSmsCode.setEnabled(true);
                        }
                    }
                });
        tvSmsCode.setEnabled(false);
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showShort(getString(R.string.login_success));
        RxBus.getInstance().post(new BusEvent());
        if (intentData != -1) {
            RxBus.getInstance().post(new LoginSuccessEvent(intentData));
        }
        getActivity().finish();
    }

    @Override
    public void showSmsSent() {
        dismissLoadingDialog();
        startCountdown();
        ToastUtils.showShort(getString(R.string.sms_send));
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }
}
