/*
 * Fetches a UserRecord for a caller-supplied token and hands it to UserRecordView through
 * showUserRecord. Each loadUserRecord() call starts its own request. The callbacks share the view
 * field that destroy() nulls, so replies arriving between destroy() and ON_DESTROY are dropped. An
 * empty success calls startSplash instead.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.integral.UserRecord;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.PhoneBindPresenter;
import com.lannevo.gamecommunity.ui.user.view.UserRecordView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Runs the user record request for UserRecordView. The view is held until destroy() clears it.
 */
public class UserRecordPresenterImpl extends BasePresenterImpl implements PhoneBindPresenter {

    /**
     * Read only inside the callbacks, which may run after destroy().
     */
    private UserRecordView view;

    public UserRecordPresenterImpl(LifecycleOwner lifecycle, UserRecordView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadUserRecord(String token) {
        // The token goes to fetchUserRecord unchanged. Disposal happens at ON_DESTROY.
        GameCommunityApi.getInstance().fetchUserRecord(token)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<UserRecord>>() {
                    @Override
                    public void onSuccess(CommunityResponse<UserRecord> response) {
                        // getData() is passed on without a null check, unlike in the sign-in
                        // presenter, so showUserRecord receives null when the response carries
                        // none.
                        if (view != null) {
                            view.showUserRecord(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // Falls back to startSplash, inherited from SplashStarter, only while the
                        // view is set.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Clears only the reference; the request itself keeps running until ON_DESTROY.
        this.view = null;
    }
}
