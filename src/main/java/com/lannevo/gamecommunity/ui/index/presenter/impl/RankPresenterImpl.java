/*
 * Loads market ranks and shows them as modules on an IndexModuleView. The subscription ends at the
 * owner's ON_DESTROY. destroy() nulls the view so a late success is skipped, and an empty result
 * is handed to the inherited detachView.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.market.MarketCoin;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.RankPresenter;
import com.lannevo.gamecommunity.ui.index.view.IndexModuleView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class RankPresenterImpl extends BasePresenterImpl implements RankPresenter {

    /**
     * Nulled by destroy(). onSuccess checks it, and onSuccessEmpty passes it to detachView as it
     * is.
     */
    private IndexModuleView view;

    public RankPresenterImpl(LifecycleOwner lifecycle, IndexModuleView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadRanks() {
        GameCommunityApi.getInstance()
                .fetchMarketRanks()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<MarketCoin>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<MarketCoin>> reason) {
                        if (view != null && reason != null) {
                            view.showModules(reason.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
