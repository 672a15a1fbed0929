/*
 * Loads the home page content and shows it as an index item on an IndexItemView. The request is
 * disposed at the owner's ON_DESTROY, and destroy() nulls the view so later results do not reach
 * it. A success with data shows that data.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.detail.HomePage;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.RecommendPresenter;
import com.lannevo.gamecommunity.ui.index.view.IndexItemView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class RecommendPresenterImpl extends BasePresenterImpl implements RecommendPresenter {


    /**
     * Nulled by destroy(). Both callbacks read it when a result is delivered.
     */
    private IndexItemView view;

    public RecommendPresenterImpl(LifecycleOwner lifecycle, IndexItemView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadRecommendations() {
        // Takes no arguments, so repeated calls each issue the same request and each update the
        // view.
        GameCommunityApi.getInstance()
                .fetchHomePage()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<HomePage>>() {
                    @Override
                    public void onSuccess(CommunityResponse<HomePage> response) {
                        // Null data or a released view detaches the view. An empty result instead
                        // calls startSplash and leaves it attached.
                        if (view != null && response.getData() != null) {
                            view.showIndexItem(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // The null check keeps an empty result that arrives after destroy() from
                        // reaching the view.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
