/*
 * Requests one page of applications from GameCommunityApi and shows the returned list through a
 * GameTypesView's showTypes. The request is disposed at the lifecycle's ON_DESTROY event, and
 * destroy() nulls the view so that a late onSuccess does nothing.
 */
package com.lannevo.gamecommunity.ui.library.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryApplicationPresenter;
import com.lannevo.gamecommunity.ui.library.view.GameTypesView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class LibraryApplicationPresenterImpl extends BasePresenterImpl implements LibraryApplicationPresenter {
    /**
     * Only showTypes is called on it; on the empty-success path it is handed to the base class's
     * detachView instead.
     */
    private GameTypesView applicationView;

    public LibraryApplicationPresenterImpl(LifecycleOwner lifecycle, GameTypesView applicationView) {
        super(lifecycle);
        this.applicationView = applicationView;
    }

    @Override
    public void loadApplications(int page, int pageSize) {
        // page and pageSize pass straight to fetchApplications with no range check here. The
        // onSuccessEmpty path passes the field to detachView without the null check that onSuccess
        // uses, so after destroy() it passes null.
        GameCommunityApi.getInstance().fetchApplications(page, pageSize)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<GameInfo>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<GameInfo>> response) {
                        if (applicationView != null)
                            applicationView.showTypes(response.getData());
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(applicationView);
                    }
                });
    }

    @Override
    public void destroy() {
        this.applicationView = null;
    }
}
