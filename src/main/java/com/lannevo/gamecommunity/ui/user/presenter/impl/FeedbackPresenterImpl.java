/*
 * Submits feedback content through the community API and reports to a SuccessView that destroy()
 * clears. The call is bound to the lifecycle with AutoDispose's default scope, so a call made
 * after ON_RESUME, for instance, is disposed at ON_PAUSE. onSuccess only calls showLoading on a
 * live view and ignores the response body.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.FeedbackPresenter;
import com.lannevo.gamecommunity.ui.user.view.SuccessView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class FeedbackPresenterImpl extends BasePresenterImpl implements FeedbackPresenter {

    private SuccessView view;

    public FeedbackPresenterImpl(LifecycleOwner lifecycle, SuccessView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void submitFeedback(String content) {
        GameCommunityApi.getInstance().submitFeedback(content)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse result) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // Unlike onSuccess, this path has no null check and hands the view, which
                        // may already be null after destroy(), to the inherited detachView.
                        detachView(view);
                    }
                });
    }
}
