/*
 * Looks up a single record by id through GameCommunityApi and forwards it to an AssetSelectView.
 * Recharge lookups return a Transaction from the income-log endpoint, and cash-out lookups return
 * a CashoutLog from the cash-out-log endpoint. Both requests end at the owner's ON_DESTROY event
 * through AutoDispose, and destroy() clears the view so replies after it are skipped.
 */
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
 * One view serves two lookups. A recharge id result goes to showRechargeStatus, and a cash-out id
 * result goes to showCashOutStatus.
 */
public class AssetStatusPresenterImpl extends BasePresenterImpl implements StatusPresenter {

    /**
     * Shared by both lookups; null once destroy() has run.
     */
    private AssetSelectView view;

    public AssetStatusPresenterImpl(LifecycleOwner lifecycle, AssetSelectView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadRechargeStatus(int rechargeId) {

        // rechargeId goes to the server as given. Passing a cash-out id here would query the wrong
        // record.
        GameCommunityApi.getInstance().fetchIncomeLog(rechargeId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<Transaction>>() {

                    @Override
                    public void onSuccess(CommunityResponse<Transaction> response) {
                        if (view != null) {
                            // The payload is a Transaction here, not a CashoutLog, so the two show
                            // methods take different types.
                            view.showRechargeStatus(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // In the empty-success branch the view goes to the inherited detachView.
                        detachView(view);
                    }
                });

    }

    @Override
    public void loadCashOutStatus(int cashOutId) {

        // cashOutId is sent unchecked to the cash-out log endpoint. Its result type, CashoutLog,
        // differs from the recharge lookup.
        GameCommunityApi.getInstance().fetchCashoutLog(cashOutId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<CashoutLog>>() {

                    @Override
                    public void onSuccess(CommunityResponse<CashoutLog> response) {
                        if (view != null) {
                            view.showCashOutStatus(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }

    @Override
    public void destroy() {
        // Both callbacks test this field, so clearing it silences any reply still pending.
        this.view = null;
    }
}
