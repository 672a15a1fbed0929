/*
 * Loads one page of news flashes on each loadFastNews call and passes the list to a
 * FastNewsListView. The subscription ends at the owner's ON_DESTROY, and destroy() nulls the view,
 * so results that arrive after that are ignored. An empty result calls startSplash on the view
 * instead of showing a list.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.NewsItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.FastNewsPresenter;
import com.lannevo.gamecommunity.ui.index.view.FastNewsListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class FastNewsPresenterImpl extends BasePresenterImpl implements FastNewsPresenter {


    /**
     * The only reference to the view; destroy() nulls it and both callbacks check it for null.
     */
    private FastNewsListView view;

    public FastNewsPresenterImpl(LifecycleOwner lifecycle, FastNewsListView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadFastNews(int page) {
        // page goes to fetchNewsFlashes unchanged. No page number is stored here, so the caller
        // must track which page comes next.
        GameCommunityApi.getInstance()
                .fetchNewsFlashes(page)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<NewsItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<NewsItem>> response) {
                        if (view != null) {
                            view.showNewsList(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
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
