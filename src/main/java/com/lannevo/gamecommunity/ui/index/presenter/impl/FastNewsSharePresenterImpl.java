/*
 * Sends a share report for one news flash and tells an IndexRefreshView when the report succeeds.
 * The request is disposed at the owner's ON_DESTROY, and destroy() nulls the view so a late result
 * does not reach it. The response body is never read; only the outcome decides which view method
 * runs.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.FastNewsSharePresenter;
import com.lannevo.gamecommunity.ui.index.view.IndexRefreshView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class FastNewsSharePresenterImpl extends BasePresenterImpl implements FastNewsSharePresenter {

    /**
     * Nulled by destroy(); both callbacks check it before they call into the view.
     */
    private IndexRefreshView view;

    public FastNewsSharePresenterImpl(LifecycleOwner lifecycle, IndexRefreshView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void shareFastNews(int newsId) {
        // newsId is forwarded unchanged. Repeated calls with the same id each send their own
        // request.
        GameCommunityApi.getInstance()
                .shareNewsFlash(newsId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        if (view != null) {
                            view.onRefreshed();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // The two outcomes differ: an empty result calls startSplash instead of
                        // onRefreshed.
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
