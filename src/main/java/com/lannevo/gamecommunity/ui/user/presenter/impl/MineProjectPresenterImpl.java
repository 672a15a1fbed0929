/*
 * Wraps two paged project requests that are built the same way: the API call, an AutoDispose scope
 * bound to ON_DESTROY, and a ResultObserver whose callbacks touch the view only while it is
 * non-null. Callers drive paging by passing the page they want, and nothing here tracks the
 * current page. On the empty-success path both requests send the view to startSplash. destroy()
 * stops all later view calls by clearing the field.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.MineProjectPresenter;
import com.lannevo.gamecommunity.ui.user.view.ItemListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * Loads the projects a user followed or supported into one ItemListView, and both requests live
 * until ON_DESTROY.
 */
public class MineProjectPresenterImpl extends BasePresenterImpl implements MineProjectPresenter {

    /**
     * The single view shared by both loads. It is null after destroy().
     */
    private ItemListView view;

    public MineProjectPresenterImpl(LifecycleOwner lifecycle, ItemListView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadFollowedProjects(int page) {
        // page is passed through unchanged, with no check for zero or negative values here.
        GameCommunityApi.getInstance().fetchFollowedProjects(page)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Project>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Project>> result) {
                        if (view != null) {
                            // Goes through appendItems, whereas loadSupportedProjects calls
                            // showItems, and neither path null-checks the payload.
                            view.appendItems(result.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // This is the same empty-success handling as in loadSupportedProjects, so
                        // either list that reaches this path leads to startSplash.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void loadSupportedProjects(int page) {
        // Uses the same lifecycle scope as loadFollowedProjects, so both survive pause and stop.
        GameCommunityApi.getInstance().fetchSupportedProjects(page)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Project>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Project>> result) {
                        if (view != null) {
                            // The data is passed as is. A cleared view skips it, for example when
                            // destroy() runs while page 2 is still loading.
                            view.showItems(result.getData());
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
        // This only clears the view and does not call super. The subscriptions end at ON_DESTROY
        // through AutoDispose and can no longer reach the view after this.
        this.view = null;
    }
}
