/*
 * Drives an information detail screen through two independent requests keyed by the same id. One
 * reports the item as read and, on success, hides the loading indicator; the other fetches the
 * item and shows it. Neither request waits for the other, so the view may get hideLoading before
 * or after showInformation. Both subscriptions end at the owner's ON_DESTROY, and destroy() nulls
 * the view so later results are dropped.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.InformationDetailPresenter;
import com.lannevo.gamecommunity.ui.index.view.InformationDetailView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class InformationDetailPresenterImpl extends BasePresenterImpl implements InformationDetailPresenter {


    /**
     * Shared by the callbacks of both requests. Each callback checks it for null, because
     * destroy() may run before a result arrives.
     */
    private InformationDetailView view;

    public InformationDetailPresenterImpl(LifecycleOwner lifecycle, InformationDetailView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadInformationComments(int id) {
        // Sends reportInformationRead for id. No data from the reply reaches the view; a success
        // only calls hideLoading.
        GameCommunityApi.getInstance()
                .reportInformationRead(id)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        if (view != null) {
                            view.hideLoading();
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
    public void loadInformationDetail(int id) {
        // Uses the same id as the read report. The two calls may be issued in either order, since
        // neither depends on the other's result.
        GameCommunityApi.getInstance()
                .fetchInformation(id)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<InformationItem>>() {
                    @Override
                    public void onSuccess(CommunityResponse<InformationItem> response) {
                        if (view != null) {
                            view.showInformation(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // Either request finishing empty calls startSplash, so the view can
                        // receive it twice when both come back empty.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }


    @Override
    public void destroy() {
        view = null;
    }
}
