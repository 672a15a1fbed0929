/*
 * Fetches topic and article content as TopicDetail objects and shows them in a PostDetailView.
 * Three loaders call different endpoints, fetchReplyPageByType, fetchReplyPage and
 * fetchArticleDetail, yet share one response path: non-null data goes to showPostDetail, a missing
 * view or missing data goes to detachView, and an empty success starts the splash. Each request is
 * tied to ON_DESTROY through AutoDispose, and destroy nulls the shared view so that results
 * arriving later do nothing.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.PostDetailView;
import com.lannevo.gamecommunity.ui.community.presenters.TopicDetailPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class TopicDetailPresenterImpl extends BasePresenterImpl implements TopicDetailPresenter {

    /**
     * Shared by all three loaders and cleared only by destroy.
     */
    private PostDetailView view;

    public TopicDetailPresenterImpl(LifecycleOwner lifecycle, PostDetailView view){
        super(lifecycle);
        this.view = view;
    }

    /**
     * Each loader builds its own observer, so any change to the shared success or empty handling
     * must be repeated in all three.
     */
    @Override
    public void loadTopicPage(String threadId, int type, int index, int size){
        // Page request keyed by threadId, with type, index and size passed unchanged to
        // fetchReplyPageByType.
        GameCommunityApi.getInstance().fetchReplyPageByType(threadId, type, index, size)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<TopicDetail>>() {
                    @Override
                    public void onSuccess(CommunityResponse<TopicDetail> response) {
                        // The view is checked first; once destroy has run, the data is not shown
                        // and detachView receives the null view.
                        if (null != view && null != response.getData()) {
                            view.showPostDetail(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            // An empty success only starts the splash; showPostDetail is not
                            // called.
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void loadTopicDetail(String threadId, int type, int index){
        // Same as loadTopicPage but without a size; fetchReplyPage receives threadId, type
        // and index.
        GameCommunityApi.getInstance().fetchReplyPage(threadId, type, index)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<TopicDetail>>() {
                    @Override
                    public void onSuccess(CommunityResponse<TopicDetail> response) {
                        // Same guard as loadTopicPage; the result here is also a TopicDetail even
                        // though no size is sent.
                        if (null != view && null != response.getData()) {
                            view.showPostDetail(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            // Matches the empty handling of loadTopicPage.
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void loadArticleDetail(String text, int page, int index){
        // text, page and index are passed to fetchArticleDetail, and the result is shown exactly as in
        // the two loaders above.
        GameCommunityApi.getInstance().fetchArticleDetail(text, page, index)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<TopicDetail>>() {
                    @Override
                    public void onSuccess(CommunityResponse<TopicDetail> response) {
                        if (null != view && null != response.getData()) {
                            // Article content goes to showPostDetail, the same call the topic
                            // loaders use.
                            view.showPostDetail(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (null != view) {
                            // Matches the empty handling of the two topic loaders.
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy(){
        // Clears the view so none of the three loaders can update it afterwards.
        view = null;
    }
}
