/*
 * Serves one IntegralView with two independent loads: the integral task data goes through
 * showIntegralTask and a list of mission items goes through showIntegralItems. loadIntegralTasks
 * checks its payload for null and falls back to detachView, while loadMissions forwards whatever
 * getData() returns, null included. Both loads use detachView on the empty-success path. destroy()
 * nulls the shared view, so later responses skip the view methods.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.integral.IntegralItem;
import com.lannevo.gamecommunity.integral.IntegralTask;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.IntegralTaskPresenter;
import com.lannevo.gamecommunity.ui.user.view.IntegralView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class IntegralTaskPresenterImpl extends BasePresenterImpl implements IntegralTaskPresenter {
    /**
     * Shared by both loads. Only the constructor and destroy() assign it.
     */
    private IntegralView view;

    public IntegralTaskPresenterImpl(LifecycleOwner lifecycle, IntegralView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void loadIntegralTasks() {
        // Uses the default scope, so it can be disposed at pause or stop, while loadMissions
        // waits for ON_DESTROY.
        GameCommunityApi.getInstance().fetchIntegralTask()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse<IntegralTask>>() {
                    @Override
                    public void onSuccess(CommunityResponse<IntegralTask> result) {
                        // Example: if destroy() ran before the response arrived, view is null and
                        // the else branch calls detachView with null rather than showing tasks.
                        if (view != null && result.getData() != null) {
                            view.showIntegralTask(result.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }

    @Override
    public void loadMissions() {
        // Example: a call made while the owner is resumed can still deliver its mission list after
        // onPause and onStop, because only ON_DESTROY ends it.
        GameCommunityApi.getInstance().fetchMissions()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<IntegralItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<IntegralItem>> result) {
                        if (view != null) {
                            view.showIntegralItems(result.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }
}
