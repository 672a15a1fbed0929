/*
 * Loads the application types from GameCommunityApi as a list of CommunityItem and shows them via
 * a RecommendGamesView's showRecommendGames. The subscription lives until the lifecycle's
 * ON_DESTROY event, and destroy() clears the view so any later success is skipped.
 */
package com.lannevo.gamecommunity.ui.library.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.CommunityList.CommunityItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryApplicationTypePresenter;
import com.lannevo.gamecommunity.ui.library.view.RecommendGamesView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class LibraryApplicationTypePresenterImpl extends BasePresenterImpl implements LibraryApplicationTypePresenter {
    /**
     * Can be null after destroy(); onSuccess guards against that, while onSuccessEmpty passes the
     * field to detachView as it stands.
     */
    private RecommendGamesView applicationTypeView;

    public LibraryApplicationTypePresenterImpl(LifecycleOwner lifecycle, RecommendGamesView applicationTypeView) {
        super(lifecycle);
        this.applicationTypeView = applicationTypeView;
    }

    @Override
    public void loadApplicationTypes() {
        // One call with no paging: the whole type list arrives in a single response, and its data
        // goes straight to the view.
        GameCommunityApi.getInstance().fetchApplicationTypes()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<CommunityItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<CommunityItem>> response) {
                        if (applicationTypeView != null)
                            applicationTypeView.showRecommendGames(response.getData());
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(applicationTypeView);
                    }
                });
    }

    @Override
    public void destroy() {
        // Only drops the reference; the request itself is disposed by the ON_DESTROY binding, not
        // here.
        this.applicationTypeView = null;
    }
}
