/*
 * Sends delete requests for comments and replies and reports the outcome to a LoadingView. The two
 * methods differ only in the API call: deleteComment uses deleteColumnComment and deleteReply uses
 * deleteComment. Both subscriptions are disposed by AutoDispose at ON_DESTROY, and both callbacks
 * read the view field that destroy nulls.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.LoadingView;
import com.lannevo.gamecommunity.ui.community.presenters.DelCommentPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class DelCommentPresenterImpl extends BasePresenterImpl implements DelCommentPresenter {

    private LoadingView view;

    public DelCommentPresenterImpl(LifecycleOwner lifecycle, LoadingView view){
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void deleteComment(int commentId){
        // commentId goes to deleteColumnComment; the result is a raw CommunityResponse and its
        // content is never read.
        GameCommunityApi.getInstance().deleteColumnComment(commentId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        if (null != view) {
                            // A non-empty success is reported through showLoading; the response
                            // content is ignored.
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            // An empty success is reported through hideLoading2.
                            view.hideLoading2();
                        }
                    }
                });
    }

    @Override
    public void deleteReply(int replyId){
        // replyId is sent to the API's deleteComment call; the callbacks match those of
        // deleteComment above.
        GameCommunityApi.getInstance().deleteComment(replyId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        if (null != view) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            view.hideLoading2();
                        }
                    }
                });
    }

    @Override
    public void destroy(){
        // Clears the view so both delete callbacks become no-ops.
        view = null;
    }
}
