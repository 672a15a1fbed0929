/*
 * Asks the shared API client to send a verification code to a phone and tells an SmsSentView when
 * the request succeeds. The response body is never read, so the observer uses the raw
 * CommunityResponse type. The request is disposed on the owner's ON_DESTROY event, and destroy()
 * clears the view that the callbacks check.
 */
package com.lannevo.gamecommunity.ui.login.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.login.view.SmsSentView;
import com.lannevo.gamecommunity.ui.login.presenters.SmsCodePresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class SmsCodePresenterImpl extends BasePresenterImpl implements SmsCodePresenter {

    private SmsSentView view;

    public SmsCodePresenterImpl(SmsSentView view, LifecycleOwner lifecycle) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void sendSmsCode(String phone, int type, String countryCode, String captchaTicket, String captchaRandStr) {
        // Phone, type, country code and both captcha values go to the API unchanged; type is not
        // checked here.
        GameCommunityApi.getInstance().requestSmsCode(phone, type, countryCode, captchaTicket, captchaRandStr)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.lifecycle,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        // A null response produces no view update at all.
                        if (response == null) {
                            return;
                        }
                        if (view != null) {
                            view.showSmsSent();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty success does not call showSmsSent; it calls startSplash
                        // instead.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        this.view = null;
    }
}
