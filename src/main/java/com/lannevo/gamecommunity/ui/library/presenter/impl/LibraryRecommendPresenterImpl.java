/*
 * Fetches a single HomeData object through fetchApplicationChoice and passes it to a
 * GameCategoryView's showCategory. Unlike the list-based presenters beside it, an empty success
 * does not detach the view. Instead it calls startSplash on the view, guarded by the same null
 * check.
 */
package com.lannevo.gamecommunity.ui.library.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.game.HomeData;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryRecommendPresenter;
import com.lannevo.gamecommunity.ui.library.view.GameCategoryView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class LibraryRecommendPresenterImpl extends BasePresenterImpl implements LibraryRecommendPresenter {
    /**
     * 商城界面 游戏分类视图
     */
    private GameCategoryView recommendView;

    public LibraryRecommendPresenterImpl(LifecycleOwner lifecycle, GameCategoryView recommendView) {
        super(lifecycle);
        this.recommendView = recommendView;
    }

    @Override
    public void loadRecommendations() {
        // Disposed automatically at ON_DESTROY; a response that arrives between destroy() and that
        // event finds recommendView null and is dropped.
        GameCommunityApi.getInstance().fetchApplicationChoice()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<HomeData>>() {
                    @Override
                    public void onSuccess(CommunityResponse<HomeData> response) {
                        // The response data is passed whole; no field of HomeData is read here.
                        if (recommendView != null)
                            recommendView.showCategory(response.getData());
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // Both callbacks test the field when they run, because destroy() can null
                        // it while the request is still in flight.
                        if (recommendView != null)
                            recommendView.startSplash();
                    }
                });
    }


    @Override
    public void destroy() {
        this.recommendView = null;
    }
}
