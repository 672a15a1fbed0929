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
 * Loads the projects a user created or joined into one ItemListView, and both requests live until
 * ON_DESTROY.
 */
public class MineProjectPresenterImpl extends BasePresenterImpl implements MineProjectPresenter {

    private ItemListView view;

    public MineProjectPresenterImpl(LifecycleOwner lifecycle, ItemListView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadCreatedProjects(int userId) {
        // userId is passed through unchanged, with no check for zero or negative ids here.
        GameCommunityApi.getInstance().fetchFollowedProjects(userId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Project>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Project>> result) {
                        if (view != null) {
                            // Goes through appendItems, whereas loadJoinedProjects calls
                            // showItems, and neither path null-checks the payload.
                            view.appendItems(result.getData());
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
    public void loadJoinedProjects(int userId) {
        // Uses the same lifecycle scope as loadCreatedProjects, so both survive pause and stop.
        GameCommunityApi.getInstance().fetchSupportedProjects(userId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Project>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Project>> result) {
                        if (view != null) {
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
        // Both callbacks check for null, so responses after destroy() are ignored.
        this.view = null;
    }
}
