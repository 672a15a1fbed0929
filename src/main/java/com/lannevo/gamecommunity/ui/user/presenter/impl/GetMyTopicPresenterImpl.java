/*
 * Fetches one page of topics with a page size the caller chooses and hands the list to a TaskView
 * through showTasks. The request lives until ON_DESTROY rather than the default opposite event, so
 * it keeps running across pause and stop. destroy() nulls the view, and the callbacks only call
 * view methods while it is non-null.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.MyTopicPresenter;
import com.lannevo.gamecommunity.ui.user.view.TaskView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class GetMyTopicPresenterImpl extends BasePresenterImpl implements MyTopicPresenter {

    private TaskView view;

    public GetMyTopicPresenterImpl(LifecycleOwner lifecycle, TaskView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void loadMyTopics(int page,int pageSize) {
        GameCommunityApi.getInstance().fetchMyTopics(page,pageSize)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Topic>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Topic>> result) {
                        // Both conditions must hold for tasks to be shown. A null list, or a view
                        // already cleared by destroy(), falls through to detachView instead, while
                        // an empty but non-null list still reaches showTasks.
                        if (view != null && result.getData() != null) {
                            view.showTasks(result.getData());
                        } else {
                            detachView(view);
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
}
