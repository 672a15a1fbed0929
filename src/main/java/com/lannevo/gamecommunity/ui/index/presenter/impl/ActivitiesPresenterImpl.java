/*
 * Fetches activity data on each loadActivities call and hands it to an IndexDetailView held in a
 * field. AutoDispose binds the request to the owner's ON_DESTROY event, so the subscription is
 * disposed then. destroy() clears the view, and both callbacks check it for null, so a result that
 * arrives afterwards is dropped. A non-empty result goes to showDetail and an empty one goes to
 * startSplash.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.ActivityInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.ActivitiesPresenter;
import com.lannevo.gamecommunity.ui.index.view.IndexDetailView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class ActivitiesPresenterImpl extends BasePresenterImpl implements ActivitiesPresenter {

    /**
     * Set in the constructor and cleared by destroy(); both callbacks check it for null before
     * they use it.
     */
    private IndexDetailView view;

    public ActivitiesPresenterImpl(LifecycleOwner lifecycle, IndexDetailView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadActivities() {
        // Each call starts a new request, so calling twice gives two independent subscriptions and
        // two view updates.
        GameCommunityApi.getInstance()
                .fetchActivityImage()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<ActivityInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<ActivityInfo> response) {
                        if (view != null) {
                            view.showDetail(response.getData());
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

    @Override
    public void destroy() {
        view = null;
    }
}
