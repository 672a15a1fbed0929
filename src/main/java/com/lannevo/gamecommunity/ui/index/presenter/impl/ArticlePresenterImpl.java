/*
 * Loads the articles for a page and the column list, and sends each to its own method of one
 * IndexListView. AutoDispose disposes both requests at the owner's ON_DESTROY, and destroy() nulls
 * the view so late successes are skipped. In both loads, an empty result is routed to the
 * inherited detachView rather than to a method of the view.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.detail.ArticleList;
import com.lannevo.gamecommunity.entity.detail.Column;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.ArticlePresenter;
import com.lannevo.gamecommunity.ui.index.view.IndexListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * Two loads share one list view: the ArticleList goes to showBanner and the List of Column to
 * showItems.
 */
public class ArticlePresenterImpl extends BasePresenterImpl implements ArticlePresenter {

    /**
     * Set once in the constructor and nulled by destroy(). The callbacks read it when a result is
     * delivered, not when the request is made.
     */
    private IndexListView view;

    public ArticlePresenterImpl(LifecycleOwner lifecycle, IndexListView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadArticles(int page, int pageSize) {
        // page and pageSize go to fetchColumnArticles unchanged, with no range check here; for
        // example, loadArticles(2, 20) forwards 2 and 20 as they are.
        GameCommunityApi.getInstance()
                .fetchColumnArticles(page, pageSize)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<ArticleList>>() {
                    @Override
                    public void onSuccess(CommunityResponse<ArticleList> response) {
                        if (view != null) {
                            view.showBanner(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty result goes through detachView, which calls startSplash.
                        // detachView gets the field as it is, which may already be null after
                        // destroy().
                        detachView(view);
                    }
                });
    }

    @Override
    public void loadColumns() {
        // This call takes no paging arguments, and its result goes to showItems.
        GameCommunityApi.getInstance()
                .fetchColumns()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Column>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Column>> response) {
                        // The column list goes straight to showItems; this presenter does not
                        // check it for null or emptiness.
                        if (view != null) {
                            view.showItems(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // This handles an empty result the same way loadArticles does, so either
                        // load can end in detachView.
                        detachView(view);
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
