/*
 * Runs two requests that both return SignInfo: loadSignInInfo() reads the current state and
 * signIn() performs the sign-in, each reporting to SignView through its own callback. Both share
 * the view field, which destroy() clears, and both guard every view call with a null check. A
 * reply with no payload, or one that arrives after destroy(), goes to the inherited detachView
 * instead of the view. An empty success calls startSplash.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.ProfilePresenter;
import com.lannevo.gamecommunity.ui.user.view.SignView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class SignPresenterImpl extends BasePresenterImpl implements ProfilePresenter {

    /**
     * Shared by both requests; null after destroy().
     */
    private SignView view;

    public SignPresenterImpl(LifecycleOwner lifecycle, SignView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void loadSignInInfo() {
        // Disposal is bound explicitly to ON_DESTROY, unlike the request in signIn().
        GameCommunityApi.getInstance().fetchSignInInfo()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<SignInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<SignInfo> response) {
                        // Both conditions are needed: with a live view but null data, or with data
                        // after destroy(), the else branch passes the current view to detachView,
                        // and in the second case that view is null.
                        if (view != null && response.getData() != null) {
                            view.onSignInfoLoaded(response.getData());
                        } else {
                            detachView(view);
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
    public void signIn() {
        // Without an explicit event, AutoDispose ends the subscription at the event paired with
        // the lifecycle state at subscribe time: ON_PAUSE if subscribed while resumed, ON_STOP
        // while started, ON_DESTROY while only created.
        GameCommunityApi.getInstance().signIn()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse<SignInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<SignInfo> response) {
                        // Same rule as in loadSignInInfo(), but the payload goes to onSignSuccess.
                        if (view != null && response.getData() != null) {
                            view.onSignSuccess(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        if (view != null) view.startSplash();
                    }
                });
    }
}
