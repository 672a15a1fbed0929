/*
 * Fetches the team data for a given user id and shows it through the showTeam method of an
 * InfoView, with the request bound to ON_DESTROY. Unlike the other presenters here, its observer
 * overrides onFailure rather than onSuccessEmpty. As a result, any failure code and message send
 * the view to startSplash, and the empty-success case is left to ResultObserver.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.proxy.TeamResponse;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.MineTeamPresenter;
import com.lannevo.gamecommunity.ui.user.view.InfoView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class MineTeamPresenterImpl extends BasePresenterImpl implements MineTeamPresenter {

    private InfoView view;

    public MineTeamPresenterImpl(LifecycleOwner lifecycle, InfoView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadTeam(int userId) {
        GameCommunityApi.getInstance().fetchMyTeam(userId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<TeamResponse>>() {
                    @Override
                    public void onSuccess(CommunityResponse<TeamResponse> result) {
                        if (view != null) {
                            view.showTeam(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // errorCode and errorMsg are not read, so a failure with code 500 gets the
                        // same startSplash as any other failure.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        this.view = null;
    }
}
