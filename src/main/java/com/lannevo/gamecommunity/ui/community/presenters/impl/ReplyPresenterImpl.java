/*
 * Submits replies through GameCommunityApi and passes the created ChildComment to a GameView. Two
 * entry points share identical callback handling and differ only in the endpoint, addReply or
 * addColumnReply. Subscriptions end at ON_DESTROY through AutoDispose, and each callback checks
 * the view that destroy nulls.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.GameView;
import com.lannevo.gamecommunity.ui.community.presenters.ReplyPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class ReplyPresenterImpl extends BasePresenterImpl implements ReplyPresenter {

    private GameView view;

    public ReplyPresenterImpl(LifecycleOwner lifecycle, GameView view){
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void submitTopicReply(String text, String userFrom, String userTo, int index, int size){
        GameCommunityApi.getInstance().addReply(text, userFrom, userTo, index, size)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<ChildComment>>() {
                    @Override
                    public void onSuccess(CommunityResponse<ChildComment> response) {
                        // Only a live view with non-null data gets showGame; every other case,
                        // including a null view, calls detachView.
                        if (null != view && null != response.getData()) {
                            view.showGame(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty success calls showLoading instead of showing a reply.
                        if (null != view) {
                            view.showLoading();
                        }
                    }
                });
    }

    @Override
    public void submitReply(String token, String text, String itemId, int addSubFlag, int index){
        // Handled the same way as submitTopicReply, but sent through addColumnReply; addSubFlag and
        // index are passed on unchanged.
        GameCommunityApi.getInstance().addColumnReply(token, text, itemId, addSubFlag, index)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<ChildComment>>() {
                    @Override
                    public void onSuccess(CommunityResponse<ChildComment> response) {
                        // The callbacks are identical to those of submitTopicReply, so a change to
                        // one path has to be made in both.
                        if (null != view && null != response.getData()) {
                            view.showGame(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            view.showLoading();
                        }
                    }
                });
    }

    @Override
    public void destroy(){
        // Clears the view shared by both reply paths.
        view = null;
    }
}
