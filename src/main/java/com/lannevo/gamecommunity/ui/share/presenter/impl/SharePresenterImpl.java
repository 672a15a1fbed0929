/*
 * Turns the two share callbacks into report requests. onShare sends the uri alone through
 * reportArticleShare, onShareWithTitle sends title and uri through reportShare, and report()
 * subscribes to either one. A success calls hideError on the view and an empty success calls
 * startSplash. Subscriptions end at the owner's ON_DESTROY, and destroy() clears the view.
 */
package com.lannevo.gamecommunity.ui.share.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.share.presenter.ShareCallback;
import com.lannevo.gamecommunity.ui.share.presenter.ShareErrorView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

/**
 * Reports a finished share to the server: an article share by its topic index, a topic or news
 * share by the topic index or the news id. The view hears hideError on success, startSplash
 * otherwise.
 */
public class SharePresenterImpl extends BasePresenterImpl implements ShareCallback {

    private ShareErrorView view;

    public SharePresenterImpl(LifecycleOwner lifecycle, ShareErrorView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void onShare(String uri) {
        report(GameCommunityApi.getInstance().reportArticleShare(uri));
    }

    @Override
    public void onShareWithTitle(String title, String uri) {
        report(GameCommunityApi.getInstance().reportShare(title, uri));
    }

    /**
     * Both callbacks end here, so the view hears the same hideError or startSplash whichever kind
     * of report was sent and cannot tell the two apart.
     */
    private void report(Observable<CommunityResponse> request) {
        request.as(AutoDispose.<CommunityResponse>autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        // The response body is not read; any success only clears the error.
                        if (view != null) {
                            view.hideError();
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
