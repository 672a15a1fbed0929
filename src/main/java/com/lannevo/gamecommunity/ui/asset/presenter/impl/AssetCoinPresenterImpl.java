/*
 * Fetches the assets of one coin through GameCommunityApi and reports the returned Currency to a
 * CoinSelectView through onCoinSelected. The request is bound with AutoDispose to the owner's
 * ON_DESTROY event. destroy() nulls the view, and the success callback checks for null, so a late
 * reply does nothing.
 */
package com.lannevo.gamecommunity.ui.asset.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.asset.presenter.CoinPresenter;
import com.lannevo.gamecommunity.ui.asset.view.CoinSelectView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class AssetCoinPresenterImpl extends BasePresenterImpl
        implements CoinPresenter {

    private CoinSelectView view;

    public AssetCoinPresenterImpl(LifecycleOwner lifecycle, CoinSelectView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadCoinAssets(int coinId) {
        // coinId is forwarded unchecked, so a zero or negative id reaches the API as it is. Each
        // call starts an independent request, and earlier ones are not cancelled.
        GameCommunityApi.getInstance().fetchCoinAssets(coinId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<Currency>>() {

                    @Override
                    public void onSuccess(CommunityResponse<Currency> response) {
                        if (view != null) {
                            // Checked for null because destroy() may have run before the reply
                            // arrived.
                            view.onCoinSelected(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // In this branch the view is handed to the inherited detachView rather
                        // than updated.
                        detachView(view);
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
