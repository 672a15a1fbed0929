/*
 * Asks the API for version data on each checkVersion() call and ends the subscription at
 * ON_DESTROY. Only a reply that carries data while the view is still set reaches showUpdateInfo. A
 * missing payload, a destroyed view and an empty success all end in the inherited detachView.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.LogoutPresenter;
import com.lannevo.gamecommunity.ui.user.view.UpdateView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Delivers AppUpdateInfo to UpdateView from checkVersion(). The view field is nulled by destroy().
 */
public class UpdatePresenterImpl extends BasePresenterImpl implements LogoutPresenter {

    /**
     * Read only inside the callbacks, which may run after destroy() has nulled it.
     */
    private UpdateView view;

    public UpdatePresenterImpl(LifecycleOwner lifecycle, UpdateView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void checkVersion() {
        GameCommunityApi.getInstance().checkVersion()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<AppUpdateInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<AppUpdateInfo> response) {
                        // For example, if data is present but destroy() has already run, view is
                        // null, so detachView(null) is called instead of showUpdateInfo.
                        if (view != null && response.getData() != null) {
                            view.showUpdateInfo(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // There is no startSplash call here; detachView gets the field as it is,
                        // which is null once destroy() has run.
                        detachView(view);
                    }
                });
    }
}
