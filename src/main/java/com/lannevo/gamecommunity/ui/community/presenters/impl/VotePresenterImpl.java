/*
 * Submits the user's choice of one option in a vote and shows the returned option list on a
 * VoteView. The call is tied to the lifecycle owner and disposed at ON_DESTROY. destroy() clears
 * the view so that late callbacks make no view calls.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.VoteOption;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.VoteView;
import com.lannevo.gamecommunity.ui.community.presenters.VotePresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class VotePresenterImpl extends BasePresenterImpl implements VotePresenter {
    private VoteView view;

    public VotePresenterImpl(LifecycleOwner lifecycle,
                             VoteView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void voteItem(int voteId, int optionId) {
        // Each call starts its own request, scoped to the lifecycle passed to the base class and
        // ended at ON_DESTROY.
        GameCommunityApi.getInstance()
                .submitVote(voteId, optionId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe( new ResultObserver<CommunityResponse<List<VoteOption>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<VoteOption>> response) {
                        // An empty list still counts as data and is passed to showVotes; only a
                        // null view or null data takes the detachView branch.
                        if (view != null && response.getData() != null) {
                            view.showVotes(response.getData());
                        }else {
                            detachView(view);
                        }


                    }

                    @Override
                    public void onSuccessEmpty() {
                        // When the server answers with no payload, the view is sent to startSplash
                        // rather than shown options.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // After this, both callbacks find a null view, so a response that arrives later changes
        // nothing on screen.
        view = null;
    }
}
