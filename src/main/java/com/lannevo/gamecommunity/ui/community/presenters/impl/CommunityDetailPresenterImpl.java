/*
 * Loads a page of a post's content and a count value through GameCommunityApi and forwards them to
 * a CommentView. Both requests are tied through AutoDispose to the owner's ON_DESTROY event. The
 * nullable view field is read by both methods' callbacks and cleared by destroy, so each callback
 * checks it before use.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.TopicResponse;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.CommentView;
import com.lannevo.gamecommunity.ui.community.presenters.CommunityDetailPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class CommunityDetailPresenterImpl extends BasePresenterImpl implements CommunityDetailPresenter {

    private CommentView view;

    public CommunityDetailPresenterImpl(LifecycleOwner lifecycle, CommentView view){
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadPostDetail(int postId, int type, int index, int size){
        // The four arguments go to fetchPostPage in the order received.
        GameCommunityApi.getInstance().fetchPostPage(postId, type, index, size)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<TopicResponse>>() {
                    @Override
                    public void onSuccess(CommunityResponse<TopicResponse> response) {
                        // A missing view, a null response or null data each lead to detachView
                        // instead of showComment, so showComment is only reached with non-null
                        // data.
                        if (null == view || null == response || null == response.getData()) {
                            detachView(view);
                            return;
                        }
                        view.showComment(response.getData());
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
    public void loadUnreadCount(){
        // The value comes from fetchPoints, and the Integer it yields is handed to
        // scrollToComment.
        GameCommunityApi.getInstance().fetchPoints()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<Integer>>() {
                    @Override
                    public void onSuccess(CommunityResponse<Integer> response) {
                        // Unlike loadPostDetail, a missing view or response just returns without
                        // calling detachView, and the Integer data is passed on without its own
                        // null check.
                        if (null == view || null == response) {
                            return;
                        }
                        view.scrollToComment(response.getData());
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
        // Clears the view so any callback that still runs does nothing.
        view = null;
    }
}
