/*
 * Pages through the replies under a comment and hands each CommentThread page to a ProfileView.
 * Two sources feed the same handling, fetchCommentReplies and fetchColumnCommentReplies, both
 * taking the comment id, index and size. Each subscription is tied to ON_DESTROY through
 * AutoDispose, and callbacks check the view field that destroy nulls, so results that arrive later
 * are dropped.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.CommentThread;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.ProfileView;
import com.lannevo.gamecommunity.ui.community.presenters.MoreReplyPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class MoreReplyPresenterImpl extends BasePresenterImpl implements MoreReplyPresenter {

    /**
     * The only state, shared by the callbacks of both loaders.
     */
    private ProfileView view;

    public MoreReplyPresenterImpl(LifecycleOwner lifecycle, ProfileView view){
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadMoreReplies(int commentId, int index, int size){
        // commentId, index and size are forwarded in order; each call makes a fresh request and
        // keeps no earlier pages.
        GameCommunityApi.getInstance().fetchCommentReplies(commentId, index, size)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<CommentThread>>() {
                    @Override
                    public void onSuccess(CommunityResponse<CommentThread> response) {
                        // When the view is gone or the thread is null, detachView is called and
                        // showProfile is skipped.
                        if (null == view || null == response.getData()) {
                            detachView(view);
                            return;
                        }
                        view.showProfile(response.getData());
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty success only calls startSplash; nothing is passed to
                        // showProfile.
                        if (null != view) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void loadMoreSubReplies(int commentId, int index, int size){
        // Handled the same way as loadMoreReplies, but the data comes from fetchColumnCommentReplies.
        GameCommunityApi.getInstance().fetchColumnCommentReplies(commentId, index, size)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<CommentThread>>() {
                    @Override
                    public void onSuccess(CommunityResponse<CommentThread> response) {
                        // Same guard as loadMoreReplies, so showProfile only ever gets a non-null
                        // thread.
                        if (null == view || null == response.getData()) {
                            detachView(view);
                            return;
                        }
                        view.showProfile(response.getData());
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy(){
        // Clears the view so late reply pages are not shown.
        view = null;
    }
}
