/*
 * Submits the three ID card values from submitAuth() in one request and signals success to
 * VerifyView through showLoading, reading no payload from the reply. The subscription is disposed
 * at ON_DESTROY. destroy() nulls the view, and each callback checks for null, so a reply after
 * destroy() changes no UI.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.RealNameAuthPresenter;
import com.lannevo.gamecommunity.ui.user.view.VerifyView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class VerifyPresenterImpl extends BasePresenterImpl implements RealNameAuthPresenter {

    /**
     * Nulled by destroy(); both callbacks check it.
     */
    private VerifyView view;

    public VerifyPresenterImpl(LifecycleOwner lifecycle, VerifyView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void submitAuth(String frontIDCard, String backIDCard, String handIDCard) {
        // The arguments go to submitUserAuth unchanged and in the same order: front, back, hand.
        GameCommunityApi.getInstance().submitUserAuth(frontIDCard, backIDCard, handIDCard)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        // Success is signalled only by showLoading; the body of the response is
                        // not read.
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty success calls startSplash if the view is still set.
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
