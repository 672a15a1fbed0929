/*
 * Requests a page of store games as GameItem entries and shows them through a GameBannersView's
 * showBanners. The request is tied to ON_DESTROY of the lifecycle passed to the base class.
 * destroy() nulls the view so that a late success is ignored.
 */
package com.lannevo.gamecommunity.ui.library.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.game.GameItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryShopPresenter;
import com.lannevo.gamecommunity.ui.library.view.GameBannersView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class LibraryShopPresenterImpl extends BasePresenterImpl implements LibraryShopPresenter {
    private GameBannersView shopView;

    public LibraryShopPresenterImpl(LifecycleOwner lifecycle, GameBannersView shopView) {
        super(lifecycle);
        this.shopView = shopView;
    }


    @Override
    public void loadShops(int page, int pageSize) {
        // page and pageSize go unchanged to fetchGameStoreGames. Each call starts an independent
        // request with its own callbacks, so results from two calls can arrive in either order.
        GameCommunityApi.getInstance().fetchGameStoreGames(page, pageSize)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<GameItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<GameItem>> response) {
                        if (shopView != null)
                            shopView.showBanners(response.getData());
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // Unlike onSuccess, this path does not check shopView for null before
                        // handing it to detachView.
                        detachView(shopView);
                    }

                });
    }


    @Override
    public void destroy() {
        this.shopView = null;
    }
}
