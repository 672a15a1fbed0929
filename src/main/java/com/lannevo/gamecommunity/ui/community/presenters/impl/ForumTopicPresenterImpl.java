/*
 * Loads a page of forum topics and sends forum applications through GameCommunityApi, reporting to
 * a ClassifyView. Topic lists go to showClassifies, an empty result starts the splash, and a
 * failure's code and message go to showCategory; the apply call toggles the view's empty state.
 * Requests are disposed by AutoDispose at ON_DESTROY, and every callback checks the view that
 * destroy clears.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.ClassifyView;
import com.lannevo.gamecommunity.ui.community.presenters.ForumTopicPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class ForumTopicPresenterImpl extends BasePresenterImpl implements ForumTopicPresenter {

    private ClassifyView view;

    public ForumTopicPresenterImpl(LifecycleOwner lifecycle, ClassifyView view){
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadForumTopics(int forumId, int index, int size, int period){
        GameCommunityApi.getInstance().fetchForumPosts(forumId, index, size, period)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Topic>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Topic>> response) {
                        // A null view or null topic list goes to detachView and nothing is shown;
                        // an empty but non-null list still reaches showClassifies.
                        if (null == view || null == response.getData()) {
                            detachView(view);
                            return;
                        }
                        view.showClassifies(response.getData());
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            view.startSplash();
                        }
                    }

                    // Only this observer among these presenters overrides onFailure; the code and
                    // message pass straight to showCategory.
                    @Override
                    public void onFailure(int code, String msg) {
                        if (null != view) {
                            view.showCategory(code, msg);
                        }
                    }
                });
    }

    @Override
    public void applyForum(int forumId){
        // forumId is sent to applyForum. A non-empty reply shows the empty state and an empty
        // reply hides it.
        GameCommunityApi.getInstance().applyForum(forumId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        if (null != view) {
                            view.showEmptyState();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            view.hideEmptyState();
                        }
                    }
                });
    }

    @Override
    public void destroy(){
        // Clears the view shared by the topic and apply callbacks.
        view = null;
    }
}
