/*
 * Loads OrderInfo through fetchSettingsDetail and shows it on WxPayView when loadAccount() runs.
 * Unlike the other presenters shown, it overrides onFailure rather than onSuccessEmpty, so an
 * empty success gets whatever ResultObserver does by default. The request is disposed at
 * ON_DESTROY, and destroy() nulls the view that both callbacks check.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.OrderInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.AccountPresenter;
import com.lannevo.gamecommunity.ui.user.view.WxPayView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class WxPayPresenterImpl extends BasePresenterImpl implements AccountPresenter {

    /**
     * Nulled by destroy(); both callbacks check it.
     */
    private WxPayView view;

    public WxPayPresenterImpl(LifecycleOwner lifecycle, WxPayView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void loadAccount() {
        GameCommunityApi.getInstance().fetchSettingsDetail()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<OrderInfo>>(){
                    @Override
                    public void onSuccess(CommunityResponse<OrderInfo> response) {
                        // getData() goes to showOrderInfo unchecked, so the view gets null when
                        // the response carries no data.
                        if (view != null) {
                            view.showOrderInfo(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Any failure leads to startSplash whatever its code or message; neither
                        // argument is read.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }
}
