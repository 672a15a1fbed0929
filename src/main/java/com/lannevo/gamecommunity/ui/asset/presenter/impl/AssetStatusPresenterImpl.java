package com.lannevo.gamecommunity.ui.asset.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.wallet.CashoutLog;
import com.lannevo.gamecommunity.model.wallet.Transaction;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.asset.presenter.StatusPresenter;
import com.lannevo.gamecommunity.ui.asset.view.AssetSelectView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * One view serves two lookups. A cash-out id result goes to showNetworkSelector, and a transfer id
 * result goes to showCoinSelector.
 */
public class AssetStatusPresenterImpl extends BasePresenterImpl implements StatusPresenter {

    private AssetSelectView view;

    public AssetStatusPresenterImpl(LifecycleOwner lifecycle, AssetSelectView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadStatus(int cashoutId) {

        // cashoutId goes to the server as given. Passing a transfer id here would query the wrong
        // record.
        GameCommunityApi.getInstance().fetchTransfer(cashoutId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<Transaction>>() {

                    @Override
                    public void onSuccess(CommunityResponse<Transaction> response) {
                        if (view != null) {
                            view.showNetworkSelector(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });

    }

    @Override
    public void loadOrderStatus(int transferId) {

        // The result is a CashoutLog, not a Transaction. Keep the view method signature in step
        // with this type.
        GameCommunityApi.getInstance().fetchWalletDetail(transferId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<CashoutLog>>() {

                    @Override
                    public void onSuccess(CommunityResponse<CashoutLog> response) {
                        if (view != null) {
                            view.showCoinSelector(response.getData());
                        }
                    }

                    // An empty reply shows nothing and hands the view to detachView.
                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }

    /**
     * Responses still pending after this see a null view and do nothing.
     */
    @Override
    public void destroy() {
        this.view = null;
    }
}
