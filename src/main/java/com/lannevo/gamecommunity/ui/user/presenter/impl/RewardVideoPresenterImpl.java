/*
 * Claims the video reward once per call and forwards the returned Integer to the showProgress
 * method of a ProgressView. destroy() nulls the view, so a late result skips showProgress. The
 * empty-success path sends the view to startSplash.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.RewardVideoPresenter;
import com.lannevo.gamecommunity.ui.user.view.ProgressView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Claims the video reward and shows its count as progress; the request lasts until ON_DESTROY.
 */
public class RewardVideoPresenterImpl extends BasePresenterImpl implements RewardVideoPresenter {

    /**
     * Null once destroy() runs. Both callbacks check it before calling the view.
     */
    private ProgressView view;

    public RewardVideoPresenterImpl(LifecycleOwner lifecycle, ProgressView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void claimVideoReward() {
        GameCommunityApi.getInstance().claimVideoReward()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<Integer>>() {
                    @Override
                    public void onSuccess(CommunityResponse<Integer> result) {
                        if (view != null) {
                            // intValue() unboxes the payload, so a data value of 3 becomes
                            // showProgress(3).
                            view.showProgress(result.getData().intValue());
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
        // This only clears the view. The subscription itself ends at ON_DESTROY through
        // AutoDispose.
        this.view = null;
    }
}
