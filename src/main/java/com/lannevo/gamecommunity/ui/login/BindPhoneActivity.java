/*
 * Links a phone number to a user profile received in the launching intent. It collects a phone
 * number, an SMS code and an unchecked invite code, then submits them with the profile fields to a
 * RegisterPresenter. Sending an SMS code first requires a captcha, whose parsed result goes to a
 * SmsCodePresenter. That presenter's showSmsSent callback starts a countdown on the resend button.
 * An area-code picker returns its choice through onActivityResult. The presenters answer through
 * this activity's AuthErrorView and SmsSentView callbacks, and each of those closes the loading
 * dialog shown before the request.
 */
package com.lannevo.gamecommunity.ui.login;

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
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.view.AuthErrorView;
import com.lannevo.gamecommunity.ui.login.view.SmsSentView;
import com.lannevo.gamecommunity.ui.login.presenters.RegisterPresenter;
import com.lannevo.gamecommunity.ui.login.presenters.SmsCodePresenter;
import com.lannevo.gamecommunity.ui.login.presenters.impl.RegisterPresenterImpl;
import com.lannevo.gamecommunity.ui.login.presenters.impl.SmsCodePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.OutInLineView;
import com.lannevo.gamecommunity.ui.share.view.edit.XEditText;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.rx.RxTimer;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements AuthErrorView, SmsSentView {

    @BindView(R.id.etPhone)
    XEditText etPhone;

    @BindView(R.id.etSmsCode)
    XEditText etSmsCode;

    @BindView(R.id.tvSmsCode)
    TextView tvSmsCode;

    @BindView(R.id.tvReadMe)
    TextView tvReadMe;

    @BindView(R.id.etInviteCode)
    XEditText etInviteCode;

    @BindView(R.id.tvArea)
    TextView tvArea;

    @BindView(R.id.phoneLine)
    OutInLineView phoneLine;

    @BindView(R.id.smsCodeLine)
    OutInLineView smsCodeLine;

    @BindView(R.id.inviteCodeLine)
    OutInLineView inviteCodeLine;

    /**
     * Created in initViews, with this activity passed for both constructor arguments; onClick
     * relies on them already being set.
     */
    SmsCodePresenter smsCodePresenter;
    RegisterPresenter registerPresenter;

    /**
     * Read from the launching intent in initViews. Its openid, nickname, sex, HeadImgUrl, country,
     * province and city values are forwarded on bind, so it must be present before btnBind is
     * pressed.
     */
    private UserInfo registerInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initViews() {
        // 用户协议样式标记
        tvReadMe.setText(Html.fromHtml(getString(R.string.register_read_me)));
        // "common_intent_data" is also the key the area-code picker's result is read from in
        // onActivityResult.
        registerInfo = getIntent().getParcelableExtra("common_intent_data");
        // sms code presenter
        smsCodePresenter = new SmsCodePresenterImpl(this, this);
        // register or login
        registerPresenter = new RegisterPresenterImpl(this, this);

        // Each input has its own line view that expands on focus and collapses when focus leaves.
        // The null check covers calls made after unbind has cleared the bound fields.
        etPhone.setOnXFocusChangeListener(new XEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (smsCodeLine != null) {
                    if (hasFocus) {
                        smsCodeLine.expand();
                    } else {
                        smsCodeLine.collapse();
                    }
                }
            }
        });
        // Combines the text class with the URI variation flag, which asks the keyboard for a
        // URI-style layout for the invite code.
        etInviteCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        etInviteCode.setOnXFocusChangeListener(new XEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inviteCodeLine != null) {
                    if (hasFocus) {
                        inviteCodeLine.expand();
                    } else {
                        inviteCodeLine.collapse();
                    }
                }
            }
        });
    }

    @OnClick({R.id.btnBind, R.id.flBack, R.id.tvSmsCode, R.id.tvReadMe, R.id.tvArea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBind:
                // The event is tracked before validation, so it is recorded even when the phone
                // number or the code is missing.
                EventTracker.trackEvent(this, getString(R.string.event_register));
                // The phone number is checked before the SMS code, so with both empty only the
                // phone field shakes and only its toast appears.
                if (TextUtils.isEmpty(etPhone.getTrimmedString())) {
                    etPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
                    ToastUtils.showShortFormat("请输入手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(etSmsCode.getTrimmedString())) {
                    etSmsCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
                    ToastUtils.showShortFormat("请输入验证码!");
                    return;
                }
                showDefaultLoadingDialog();
                // The trimmed form values come first, followed by the profile fields from
                // registerInfo. The loading dialog is closed by onRegisterSuccess or by
                // startSplash.
                registerPresenter.registerFull(etPhone.getTrimmedString(), etSmsCode.getTrimmedString(),
                        etInviteCode.getTrimmedString(), registerInfo.getOpenid(), registerInfo.getNickname(), registerInfo.getSex(),
                        registerInfo.getHeadImgUrl(), registerInfo.getCountry(), registerInfo.getProvince(), registerInfo.getCity());
                break;
            case R.id.tvReadMe:
                EventTracker.trackEvent(this, getString(R.string.event_register_rule));
                ActivityNavigator.startActivityWithString(BindPhoneActivity.this, WebViewActivity.class, ApiUrls.agreementUrl);

                break;
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.tvSmsCode:
                if (TextUtils.isEmpty(etPhone.getTrimmedString())) {
                    etPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
                    ToastUtils.showShortFormat("请输入手机号码!");
                    return;
                }
                // The SMS request is sent only from the captcha callback, so a phone number alone
                // never triggers it.
                CaptchaUtils.showCaptcha(this, "", new com.tencent.captchasdk.TCaptchaVerifyListener() {
                    @Override
                    public void onVerifyCallback(JSONObject jsonObject) {
                        showDefaultLoadingDialog();
                        // A null result closes the loading dialog and stops there; otherwise
                        // elements 0 and 1 become the last two arguments of sendSmsCode.
                        String[] captchaResult = CaptchaUtils.parseCaptchaResult(jsonObject);
                        if (captchaResult != null) {
                            showDefaultLoadingDialog();
                            // The area code is read from tvArea's current text, which
                            // onActivityResult may have replaced.
                            smsCodePresenter.sendSmsCode(etPhone.getTrimmedString() , 1,tvArea.getText().toString(),
                                    captchaResult[0], captchaResult[1]);
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });


                break;

            case R.id.tvArea:
                Intent intent = new Intent(this, SelectedAreaCodeActivity.class);
                // Request code 25 starts the picker; onActivityResult does not compare it, so any
                // OK result carrying data updates tvArea.
                startActivityForResult(intent, 25);
                break;
            default:
                break;
        }
    }

    // 开始 sms code 倒计时
    private void observeUserUpdateEvent() {
        // Ticks are subscribed on an io thread and observed on the main thread, so the view
        // updates in accept run on the UI thread. The subscription is disposed at ON_DESTROY.
        RxTimer.countdown(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer time) {
                        if (time != 0) {
                            // Pads a value to two digits: 9 is shown as "09" and 15 stays "15". A
                            // tick of 0 restores the resend text and re-enables the button
                            // instead.
                            tvSmsCode.setText(String.valueOf(time<10?"0"+time:time));
                        } else {
                            tvSmsCode.setText(getString(R.string.get_sms_code_again));
                            tvSmsCode.setEnabled(true);
                        }
                    }
                });
        // Runs right after subscribe. Ticks are posted to the main thread, so the button is
        // disabled before any tick arrives, including the 0 that re-enables it.
        tvSmsCode.setEnabled(false);
    }


    @Override
    public void onRegisterSuccess() {
        dismissLoadingDialog();
        ToastUtils.showShort(getString(R.string.login_success));
        startActivity(new Intent(BindPhoneActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }

    @Override
    public void showSmsSent() {
        dismissLoadingDialog();
        // 开始倒数
        observeUserUpdateEvent();
        ToastUtils.showShortFormat("短信已发送");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, leave the current area code unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String areaCode = data.getStringExtra("common_intent_data");
            tvArea.setText(areaCode);
        }
    }
}
