/*
 * Sends a like request for a click or a long click and, when it succeeds, hands the id and the
 * view from that call back to the listener's onItemClick2; an empty success calls startSplash.
 * Both gestures go through like(), which differs only in the Observable it is given. Each
 * subscription is disposed at the owner's ON_DESTROY, and destroy() clears the listener.
 */
package com.lannevo.gamecommunity.ui.share.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.share.presenter.ItemClickListener;
import com.lannevo.gamecommunity.ui.share.presenter.ViewActionListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

/**
 * Likes: onClick likes a topic (App/community/appreciate), onLongClick a column article
 * (/App/Column/appreciate), both by topic index. On success the view gets onItemClick2 with the
 * position and view it passed (to play the like animation), otherwise startSplash.
 */
public class LikeViewPresenterImpl extends BasePresenterImpl implements ViewActionListener {

    private ItemClickListener view;

    public LikeViewPresenterImpl(LifecycleOwner lifecycle, ItemClickListener view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void onClick(String action, int id, View container) {
        // The request is built from the action string and a fixed 0. The id is not sent; it only
        // comes back to the view as the position.
        like(GameCommunityApi.getInstance().appreciateComment(action, 0), id, container);
    }

    @Override
    public void onLongClick(String action, int id, View container) {
        like(GameCommunityApi.getInstance().appreciateArticle(action), id, container);
    }

    /**
     * position and container are final so the observer can carry them into its callbacks, where
     * they reach onItemClick2 unchanged.
     */
    private void like(Observable<CommunityResponse> request, final int position, final View container) {
        request.as(AutoDispose.<CommunityResponse>autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        if (view != null) {
                            view.onItemClick2(position, container);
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
