/*
 * Sends one of two reward claims to the community API and signals an EmptyView2 when the claim
 * succeeds. A comment claim ends in showEmptyState2 and an appreciate claim ends in showEmpty, so
 * the two outcomes reach the view through different methods. On the empty-success path both claims
 * hand the view to the inherited detachView. destroy() nulls the view, so later onSuccess calls
 * skip it.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.RewardPresenter;
import com.lannevo.gamecommunity.ui.user.view.EmptyView2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Two claims share one EmptyView2, and each uses the default lifecycle scope.
 */
public class RewardPresenterImpl extends BasePresenterImpl implements RewardPresenter {

    /**
     * Cleared by destroy(). Both claim observers read this field when the callback runs, not when
     * the request is subscribed.
     */
    private EmptyView2 view;

    public RewardPresenterImpl(LifecycleOwner lifecycle, EmptyView2 view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void claimTopicCommentReward() {
        // Calling this twice starts two independent requests, and nothing here blocks a repeated
        // claim.
        GameCommunityApi.getInstance().claimTopicCommentReward()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse result) {
                        if (view != null) {
                            view.showEmptyState2();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }

    @Override
    public void claimTopicAppreciateReward() {
        // Example: if the owner is resumed when this runs, the request is disposed at ON_PAUSE,
        // and neither callback fires after that.
        GameCommunityApi.getInstance().claimTopicAppreciateReward()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse result) {
                        if (view != null) {
                            // As with claimTopicCommentReward, the response contents are ignored.
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }
}
