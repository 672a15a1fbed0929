/*
 * Fetches community categories through GameCommunityApi and hands the results to a TopicView. Each
 * request is bound with AutoDispose to the lifecycle passed to BasePresenterImpl, so the
 * subscription is disposed at ON_DESTROY. The view reference is the only state here, and every
 * callback checks it for null because destroy may clear it before a response arrives.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.TopicView;
import com.lannevo.gamecommunity.ui.community.presenters.CommunityClassifyPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class CommunityClassifyPresenterImpl extends BasePresenterImpl implements CommunityClassifyPresenter {

    /**
     * Set in the constructor and nulled by destroy; every callback reads it.
     */
    private TopicView view;

    public CommunityClassifyPresenterImpl(LifecycleOwner lifecycle, TopicView view){
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadCategories(){
        GameCommunityApi.getInstance().fetchCommunityIndex()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<CommunityList>>() {
                    @Override
                    public void onSuccess(CommunityResponse<CommunityList> response) {
                        if (null != view) {
                            // The CommunityList payload goes to showTopic as is.
                            view.showTopic(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // An empty success here calls detachView, while loadCategoriesByGame calls
                        // startSplash for the same case.
                        detachView(view);
                    }
                });
    }

    @Override
    public void loadCategoriesByGame(final int gameId){
        // gameId narrows the request to one game; the result is a Topic list, not a CommunityList.
        GameCommunityApi.getInstance().fetchCommunityIndexTopics(gameId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Topic>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Topic>> response) {
                        if (null != view) {
                            view.showTopics(response.getData());
                        }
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
        // Drops the view so later callbacks skip it; the request itself is disposed only by
        // AutoDispose at ON_DESTROY.
        view = null;
    }
}
