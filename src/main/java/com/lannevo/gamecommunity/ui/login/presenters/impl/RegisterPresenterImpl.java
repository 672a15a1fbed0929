/*
 * Registers an account either with phone, code and password or with those plus third-party profile
 * fields, and reports the result to an AuthErrorView. Both methods build the same callback: a null
 * response is ignored, a response while the view is attached triggers onRegisterSuccess and then
 * saves any returned user through AppSettings, and an empty result calls startSplash. Requests are
 * disposed on the owner's ON_DESTROY event, and destroy() nulls the view.
 */
package com.lannevo.gamecommunity.ui.login.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.login.view.AuthErrorView;
import com.lannevo.gamecommunity.ui.login.presenters.RegisterPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class RegisterPresenterImpl extends BasePresenterImpl implements RegisterPresenter {

    /**
     * Nulled by destroy(); every callback checks it first.
     */
    private AuthErrorView view;

    public RegisterPresenterImpl(AuthErrorView view, LifecycleOwner lifecycle) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void register(String phone, String verifyCode, String password) {

        GameCommunityApi.getInstance().registerByPhone(phone, verifyCode, password)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<UserInfo> response) {
                        if (response == null) {
                            return;
                        }
                        // Unlike LoginPresenterImpl, a missing view here simply drops the result
                        // without calling detachView, so nothing is saved.
                        if (view != null) {
                            view.onRegisterSuccess();
                            // A success response with no data still reports success but leaves the
                            // stored user unchanged.
                            if (response.getData() != null) {
                                AppSettings.getInstance().saveUser(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty success result routes to startSplash instead of
                        // onRegisterSuccess.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void registerFull(String phone, String verifyCode, String password, String openId, String nickname, int sex, String country, String province, String city, String token) {
        // All ten arguments are forwarded unchanged, with sex as an int; no field is validated
        // here.
        GameCommunityApi.getInstance().registerWithThirdParty(phone, verifyCode, password, openId, nickname,
                sex, country, province, city, token)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<UserInfo> response) {
                        if (response == null) {
                            return;
                        }
                        // Handling is identical to register(), so both paths leave the app in the
                        // same state for the same response.
                        if (view != null) {
                            view.onRegisterSuccess();
                            if (response.getData() != null) {
                                AppSettings.getInstance().saveUser(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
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
