/*
 * Loads the user's integral information and passes it to the showIntegralInfo method of an
 * ExchangeView. AutoDispose disposes the request at the lifecycle event that mirrors the current
 * one, for instance at ON_STOP if it starts after ON_START. A null payload, a cleared view and the
 * empty-success callback all end in the inherited detachView instead of a view call.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.integral.IntegralInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.IntegralPresenter;
import com.lannevo.gamecommunity.ui.user.view.ExchangeView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class IntegralPresenterImpl extends BasePresenterImpl implements IntegralPresenter {

    private ExchangeView view;

    public IntegralPresenterImpl(LifecycleOwner lifecycle, ExchangeView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        // After this runs, onSuccess takes its else branch, so a late response reaches detachView
        // with a null argument.
        this.view = null;
    }

    @Override
    public void loadIntegral() {
        GameCommunityApi.getInstance().fetchUserIntegral()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse<IntegralInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<IntegralInfo> result) {
                        if (view != null && result.getData() != null) {
                            view.showIntegralInfo(result.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }
}
