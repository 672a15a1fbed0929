/*
 * Loads the store's type list as CommunityItem entries and passes it to a SearchGamesView's
 * showSearchGames. Disposal happens at the lifecycle's ON_DESTROY event. destroy() clears the view
 * reference so that a success arriving afterwards is skipped.
 */
package com.lannevo.gamecommunity.ui.library.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.CommunityList.CommunityItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryShopTypePresenter;
import com.lannevo.gamecommunity.ui.library.view.SearchGamesView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class LibraryShopTypePresenterImpl extends BasePresenterImpl implements LibraryShopTypePresenter {
    /**
     * Assigned once in the constructor and set to null only by destroy().
     */
    private SearchGamesView shopTypeView;

    public LibraryShopTypePresenterImpl(LifecycleOwner lifecycle, SearchGamesView shopTypeView) {
        super(lifecycle);
        this.shopTypeView = shopTypeView;

    }

    @Override
    public void loadShopTypes() {
        // A single unpaged request. The full response data is handed to the view, and an empty
        // success passes the view to the base class's detachView instead.
        GameCommunityApi.getInstance().fetchGameStoreTypes()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<CommunityItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<CommunityItem>> response) {
                        if (shopTypeView != null)
                            shopTypeView.showSearchGames(response.getData());
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(shopTypeView);
                    }
                });
    }

    @Override
    public void destroy() {
        // Does not cancel the request; cancelling relies on the ON_DESTROY binding.
        this.shopTypeView = null;
    }
}
