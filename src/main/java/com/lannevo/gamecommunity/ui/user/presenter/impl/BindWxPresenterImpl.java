/*
 * Sends an auth code to the community API's bind endpoint and reports the outcome to a
 * ShareStatusView, which it holds until destroy(). The request is tied to the owner's lifecycle
 * through AutoDispose with the default scope, so it is dropped at the event opposite to the one
 * that was current when bindWechat ran. onSuccess calls hideLoading and onSuccessEmpty calls
 * startSplash.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.BindWxPresenter;
import com.lannevo.gamecommunity.ui.user.view.ShareStatusView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class BindWxPresenterImpl extends BasePresenterImpl implements BindWxPresenter {

    private ShareStatusView view;

    public BindWxPresenterImpl(LifecycleOwner lifecycle, ShareStatusView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        // Clearing the reference makes the null check in each pending callback skip the view.
        this.view = null;
    }

    @Override
    public void bindWechat(String authCode) {
        GameCommunityApi.getInstance().bindWx(authCode)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse result) {
                        if (view != null) {
                            view.hideLoading();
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
}
