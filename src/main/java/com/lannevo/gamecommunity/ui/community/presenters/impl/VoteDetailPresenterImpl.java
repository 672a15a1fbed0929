/*
 * Requests one vote's details by id and passes them to a RecommendView. The request is bound to
 * the owner's lifecycle and is disposed at ON_DESTROY. Once destroy() has cleared the view,
 * callbacks that arrive later make no view calls.
 */
package com.lannevo.gamecommunity.ui.community.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.VoteDetail;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.RecommendView;
import com.lannevo.gamecommunity.ui.community.presenters.DeleteItemPresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class VoteDetailPresenterImpl extends BasePresenterImpl implements DeleteItemPresenter {

    private RecommendView view;

    public VoteDetailPresenterImpl(LifecycleOwner lifecycle,
                                   RecommendView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadVote(int id) {
        // AutoDispose ends the subscription when the lifecycle given to the constructor reaches
        // ON_DESTROY, so no callback runs after that event.
        GameCommunityApi.getInstance()
                .fetchVote(id)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe( new ResultObserver<CommunityResponse<VoteDetail>>() {
                    @Override
                    public void onSuccess(CommunityResponse<VoteDetail> response) {

                        // The data is shown only when both the view and the payload are non-null;
                        // if either is missing, the current view reference is passed to detachView
                        // instead.
                        if (view != null && response.getData() != null) {
                            view.showRecommend(response.getData());

                        }else{
                            detachView(view);
                        }


                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (view != null) {
                            // An empty success response sends the view to startSplash instead of
                            // showing anything.
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Nulling the view is what makes the null checks in both callbacks skip results that are
        // still pending.
        view = null;
    }


}
