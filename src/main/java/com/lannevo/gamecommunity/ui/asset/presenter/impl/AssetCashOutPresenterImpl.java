/*
 * Implements CashOutPresenter by sending each of its four requests through the GameCommunityApi
 * singleton and forwarding the results to a CoinListView. Every subscription is bound with
 * AutoDispose to the ON_DESTROY event of the owner's lifecycle, so a request still pending when
 * the owner is destroyed is disposed. The view reference is the only state: destroy() clears it,
 * and each onSuccess checks it for null first, so a reply arriving after destroy() changes
 * nothing.
 */
package com.lannevo.gamecommunity.ui.asset.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.asset.presenter.CashOutPresenter;
import com.lannevo.gamecommunity.ui.asset.view.CoinListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class AssetCashOutPresenterImpl extends BasePresenterImpl implements CashOutPresenter {

    /**
     * Receives results; set once in the constructor and nulled by destroy(), so any callback may
     * find it null.
     */
    private CoinListView view;

    /**
     * The owner goes to the base class, and the lifecycle field used in every AutoDispose scope
     * below comes from there.
     */
    public AssetCashOutPresenterImpl(LifecycleOwner lifecycle, CoinListView view) {
        super(lifecycle);
        this.view = view;
    }


    @Override
    public void withdraw(int coinId, String amount, double remain, double balance, String address) {
        // All five arguments go to the API unchanged; amount stays the caller's string and is not
        // parsed or range-checked here, so this method does no validation of its own. The string
        // payload of a successful reply is handed to showAddress.
        GameCommunityApi.getInstance().withdraw(coinId, amount, remain, balance, address)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<String>>() {
                    @Override
                    public void onSuccess(CommunityResponse<String> response) {
                        if (view != null) {
                            view.showAddress(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // In the empty-success branch the view is passed to the inherited
                        // detachView instead of being updated.
                        detachView(view);
                    }
                });
    }

    @Override
    public void cancelCashOut(int cashOutId) {
        // Only the cash-out id is sent. The reply body is never read, and success reaches the view
        // only as a showLoading call.
        GameCommunityApi.getInstance().cancelCashout(cashOutId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    @Override
                    public void onSuccess(CommunityResponse response) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }

    @Override
    public void sendVerifyCode(String phone, String code) {

        // Phone and code are sent together in one request. Success reads nothing from the reply
        // and only calls hideLoading.
        GameCommunityApi.getInstance().sendWalletVerifyCode(phone, code)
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
                        detachView(view);
                    }
                });
    }

    @Override
    public void loadCoins() {

        // Takes no arguments. The Currency list from the reply goes to showCoins as received,
        // without filtering or sorting.
        GameCommunityApi.getInstance().fetchWalletCoins()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<Currency>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<Currency>> response) {
                        if (view != null) {
                            view.showCoins(response.getData());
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
        view = null;
    }
}
