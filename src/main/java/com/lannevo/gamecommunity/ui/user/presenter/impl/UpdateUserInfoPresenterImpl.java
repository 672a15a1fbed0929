/*
 * Sends one profile update per updateProfile() call and reports success to UserInfoView through
 * showLoading. The raw CommunityResponse type is used because no payload is read. The subscription
 * ends at the lifecycle event paired with the state at subscribe time, for example ON_PAUSE if
 * subscribed while resumed. Every callback checks the view, which destroy() nulls.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.ChangePasswordPresenter;
import com.lannevo.gamecommunity.ui.user.view.UserInfoView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Sends the profile update and reports success through UserInfoView. The view is held until
 * destroy() clears it.
 */
public class UpdateUserInfoPresenterImpl extends BasePresenterImpl implements ChangePasswordPresenter {

    /**
     * Nulled by destroy(); both callbacks check it, so a reply after destroy() touches no UI.
     */
    private UserInfoView view;

    public UpdateUserInfoPresenterImpl(LifecycleOwner lifecycle, UserInfoView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void updateProfile(String imageUrl, String nickName, String sex) {
        // The three strings are sent as given, empty ones included. Callers fill only the field
        // they change.
        GameCommunityApi.getInstance().updateProfile(imageUrl, nickName, sex)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    // Only the fact of success matters; the response body is not inspected before
                    // showLoading runs.
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    // An empty success calls startSplash, inherited from SplashStarter, when the
                    // view is still set.
                    @Override
                    public void onSuccessEmpty() {
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }
}
