/*
 * Feeds a market banner view through two requests. loadMarketCoins fetches a list of title strings
 * for showTitles, and loadMarketTicker fetches the items for one tag and passes them to
 * showBannerList. The two calls are independent here: the ticker's tag comes from the caller, not
 * from the fetched titles. destroy() nulls the view so later successes are skipped.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.market.MarketItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.MarketPresenter;
import com.lannevo.gamecommunity.ui.index.view.IndexBannerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class MarketPresenterImpl extends BasePresenterImpl implements MarketPresenter {


    /**
     * Nulled by destroy(). The success callbacks check it, and the empty callbacks pass it to
     * detachView as it stands.
     */
    private IndexBannerView view;

    public MarketPresenterImpl(LifecycleOwner lifecycle, IndexBannerView view) {
        super(lifecycle);
        this.view = view;
    }

    /**
     * The parameter is named tag here and title in the interface. The string goes to
     * fetchMarketTicker unchanged.
     */
    @Override
    public void loadMarketTicker(String tag) {
        GameCommunityApi.getInstance()
                .fetchMarketTicker(tag)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<MarketItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<MarketItem>> response) {
                        // The item list is passed on whole; this presenter does no filtering or
                        // sorting.
                        if (view != null) {
                            view.showBannerList(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty result from either request goes through detachView, which
                        // calls startSplash.
                        detachView(view);
                    }
                });
    }

    @Override
    public void loadMarketCoins() {
        // fetchMarketCoins supplies the titles. The subscription ends at ON_DESTROY like the item
        // request.
        GameCommunityApi.getInstance()
                .fetchMarketCoins()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<String>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<String>> response) {
                        // Titles reach the view only while it is attached; any that arrive after
                        // destroy() are discarded.
                        if (view != null) {
                            view.showTitles(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // This matches the ticker's handling of an empty result.
                        detachView(view);
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
