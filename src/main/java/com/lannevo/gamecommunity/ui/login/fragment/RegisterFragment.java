/*
 * Runs the phone registration screen. The user enters a phone number, an SMS code and an invite
 * code that is never checked for emptiness, and can also pick an area code or start a WeChat
 * sign-in. initViewsWithRoot creates the two presenters with this fragment as their view, and
 * onClick dispatches each tapped control. An SMS code request first passes a captcha and then goes
 * to SmsCodePresenter; its showSmsSent callback starts a 60-second countdown on the code button. A
 * registration goes to RegisterPresenter, whose onRegisterSuccess closes the activity. The area
 * code returns through onActivityResult and is sent with each SMS request.
 */
package com.lannevo.gamecommunity.ui.login.fragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.CaptchaUtils;
import com.lannevo.gamecommunity.ui.login.SelectedAreaCodeActivity;
import com.lannevo.gamecommunity.ui.login.view.AuthErrorView;
import com.lannevo.gamecommunity.ui.login.view.SmsSentView;
import com.lannevo.gamecommunity.ui.login.presenters.RegisterPresenter;
import com.lannevo.gamecommunity.ui.login.presenters.SmsCodePresenter;
import com.lannevo.gamecommunity.ui.login.presenters.impl.RegisterPresenterImpl;
import com.lannevo.gamecommunity.ui.login.presenters.impl.SmsCodePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.OutInLineView;
import com.lannevo.gamecommunity.ui.share.view.edit.XEditText;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxTimer;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * The presenters call back through AuthErrorView and SmsSentView. Each callback shown here
 * dismisses the loading dialog that onClick opened before the request.
 */
public class RegisterFragment extends BaseFragment implements AuthErrorView,SmsSentView {

    /**
     * Filled by RegisterFragment_ViewBinding and set to null on unbind, so listeners that can
     * outlive the view must check these fields for null.
     */
    @BindView(R.id.etPhone)
    XEditText etPhone;
    @BindView(R.id.etSmsCode)
    XEditText etSmsCode;
    @BindView(R.id.etInviteCode)
    XEditText etInviteCode;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.tvSmsCode)
    TextView tvSmsCode;
    @BindView(R.id.tvReadMe)
    TextView tvReadMe;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.phoneLine)
    OutInLineView phoneLine;
    @BindView(R.id.smsCodeLine)
    OutInLineView smsCodeLine;
    @BindView(R.id.inviteCodeLine)
    OutInLineView inviteCodeLine;
    @BindView(R.id.space)
    View space;

    /**
     * Created in initViewsWithRoot, so onClick must not run before the views are initialised.
     */
    SmsCodePresenter smsCodePresenter;
    RegisterPresenter registerPresenter;

    public static RegisterFragment newInstance(){
        return new RegisterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initViewsWithRoot(View root) {
        ViewUtils.setStatusBarHeight(space);
        tvReadMe.setText(Html.fromHtml(getString(R.string.register_read_me)));

        smsCodePresenter = new SmsCodePresenterImpl(this,this);
        registerPresenter = new RegisterPresenterImpl(this,this);
        tvText.setText(getString(R.string.login));
        tvText.setVisibility(View.GONE);
        etPhone.setOnXFocusChangeListener(new XEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus can change after unbind has nulled the line views, so the check prevents a
                // NullPointerException.
                if(phoneLine != null) {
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
            public void onFocusChange(View v, boolean hasFocus) {
                if(smsCodeLine != null) {
                    if (hasFocus) {
                        smsCodeLine.expand();
                    } else {
                        smsCodeLine.collapse();
                    }
                }
            }
        });
        // The text class with the URI variation gives the invite code a text keyboard rather than
        // a numeric one.
        etInviteCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        etInviteCode.setOnXFocusChangeListener(new XEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(inviteCodeLine != null) {
                    if (hasFocus) {
                        inviteCodeLine.expand();
                    } else {
                        inviteCodeLine.collapse();
                    }
                }
            }
        });
    }


    @OnClick({R.id.btnRegister,R.id.flBack,R.id.flText,R.id.tvSmsCode,R.id.tvReadMe,R.id.tvArea,R.id.ivWeiXin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                EventTracker.trackEvent(getContext(),getString(R.string.event_register));
                // The phone is checked before the SMS code, so when both are empty only the phone
                // field shakes and its toast shows.
                if (TextUtils.isEmpty(etPhone.getTrimmedString())) {
                    etPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                    ToastUtils.showShort("请输入手机号码!", new Object[0]);
                    return;
                }
                if (TextUtils.isEmpty(etSmsCode.getTrimmedString())) {
                    etSmsCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                    ToastUtils.showShort("请输入验证码!", new Object[0]);
                    return;
                }
                // The dialog stays up until a presenter callback such as onRegisterSuccess or
                // startSplash dismisses it.
                showDefaultLoadingDialog();
                // The invite code is passed as-is, even when it is empty.
                registerPresenter.register(etPhone.getTrimmedString(), etSmsCode.getTrimmedString(),etInviteCode.getTrimmedString());
                break;
            case R.id.flBack:
            case R.id.flText:
                // Leaving does nothing while the fragment is detached or has no fragment manager;
                // it pops the "register" back-stack entry.
                if (getActivity() == null || getFragmentManager() == null) {
                    return;
                }
                getFragmentManager().popBackStack();
                DisplayUtils.hideKeyboard(getActivity());
                break;
            case R.id.tvSmsCode:
                if (TextUtils.isEmpty(etPhone.getTrimmedString())) {
                    etPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                    ToastUtils.showShort("请输入手机号码!", new Object[0]);
                    return;
                }
                // The SMS request is sent only after the captcha listener returns. A null result
                // from parseCaptchaResult just dismisses the dialog and sends nothing.
                CaptchaUtils.showCaptcha(getContext(), "", new com.tencent.captchasdk.TCaptchaVerifyListener() {
                    @Override
                    public void onVerifyCallback(JSONObject jsonObject) {
                        String[] captcha = CaptchaUtils.parseCaptchaResult(jsonObject);
                        if (captcha != null) {
                            showDefaultLoadingDialog();
                            // The phone and tvArea text are read when the captcha returns, not
                            // when the button was tapped, so edits made in between are the ones
                            // sent. The two captcha values go in the order parseCaptchaResult
                            // returns them.
                            smsCodePresenter.sendSmsCode(etPhone.getTrimmedString(), 1, tvArea.getText().toString(), captcha[0], captcha[1]);
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
                break;
            case R.id.ivWeiXin:
                // registerApp runs before sendReq. A false return from sendReq means the SendAuth
                // request with the userinfo scope was not handed to WeChat, and the user sees a
                // toast.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login";
                if (!api.sendReq(req)) {
                    ToastUtils.showShort("无法调起微信，请确认是否安装了微信", new Object[0]);
                    dismissLoadingDialog();
                }
                break;
            case R.id.tvReadMe:
                EventTracker.trackEvent(getContext(),getString(R.string.event_register_rule));
                ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, ApiUrls.agreementUrl);
                break;
            case R.id.tvArea:
                // The selected area code comes back in onActivityResult.
                startActivityForResult(new Intent(getContext(), SelectedAreaCodeActivity.class),25);
                break;
        }
    }

    // Counts down from 60 seconds before another SMS code may be requested
    private void startCountdown() {
        // Each value from RxTimer is shown on the button, with a zero added below 10: a tick of 9
        // shows as "09". A tick of 0 restores the retry text. AutoDispose ends the subscription at
        // ON_DESTROY so ticks stop touching views after that point.
        RxTimer.countdown(60).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer time) throws Exception {
                if (time.intValue() != 0) {
                    tvSmsCode.setText(String.valueOf(time.intValue() < 10 ? "0" + time : time));
                } else {
                    tvSmsCode.setText(getString(R.string.get_sms_code_again));
                    tvSmsCode.setEnabled(true);
                }
            }
        });
        // Disabled straight after subscribing. Only the tick with value 0 re-enables the button,
        // so it stays off for the whole countdown.
        tvSmsCode.setEnabled(false);
    }

    @Override
    public void onRegisterSuccess() {
        dismissLoadingDialog();
        ToastUtils.showShort(getString(R.string.register_success));
        // finish closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showSmsSent() {
        dismissLoadingDialog();
        startCountdown();
        ToastUtils.showShort("短信已发送", new Object[0]);
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current area unchanged. The request code is
        // not checked, so any OK result carrying that extra replaces tvArea's text.
        if(resultCode == Activity.RESULT_OK && data != null){
            String area = data.getStringExtra("common_intent_data");
            tvArea.setText(area);
        }
    }
}
