/*
 * Submits a new post through createPost and passes the created Topic response to a
 * TopicDetailView. The request is disposed by AutoDispose at ON_DESTROY, and destroy clears the
 * view so that later callbacks do nothing.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.TopicDetailView;
import com.lannevo.gamecommunity.ui.community.presenters.PostPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class PostPresenterImpl extends BasePresenterImpl implements PostPresenter {

    private TopicDetailView view;

    public PostPresenterImpl(LifecycleOwner lifecycle, TopicDetailView view){
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void submitPost(String summary, String content, String category, String media, int width, int height){
        GameCommunityApi.getInstance().createPost(summary, content, category, media, width, height)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<Topic>>() {
                    @Override
                    public void onSuccess(CommunityResponse<Topic> response) {
                        if (null != view) {
                            // The whole CommunityResponse, not just its data, is passed to
                            // showTopicDetail.
                            view.showTopicDetail(response);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            // An empty success starts the splash instead of showing a topic.
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy(){
        // Clears the view so a late post result is not shown.
        view = null;
    }
}
