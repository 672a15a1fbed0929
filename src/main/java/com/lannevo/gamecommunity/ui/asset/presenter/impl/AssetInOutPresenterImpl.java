/*
 * Loads one page of income, expense or reward records for a coin and delivers each TransactionPage
 * to the same NetworkSelectView callback, onNetworkSelected. Because all three lists share that
 * callback, the view cannot tell from the call which list a page belongs to, so the caller has to
 * keep track of which load it issued. Income and expense requests are disposed at the owner's
 * ON_STOP event, while reward requests last until ON_DESTROY.
 */
package com.lannevo.gamecommunity.ui.asset.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.wallet.TransactionPage;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.asset.presenter.InOutPresenter;
import com.lannevo.gamecommunity.ui.asset.view.NetworkSelectView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class AssetInOutPresenterImpl extends BasePresenterImpl implements InOutPresenter {
    /**
     * The single target for all three lists; set in the constructor and null after destroy().
     */
    private NetworkSelectView view;

    public AssetInOutPresenterImpl(LifecycleOwner lifecycle, NetworkSelectView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadIncome(int coinId, int page) {
        // Scoped to ON_STOP, so a page still in flight when the owner stops is dropped, and
        // nothing here retries it. page goes to the API as given.
        GameCommunityApi.getInstance().fetchIncomeList(coinId, page)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_STOP)))
                .subscribe(new ResultObserver<CommunityResponse<TransactionPage>>() {

                    @Override
                    public void onSuccess(CommunityResponse<TransactionPage> response) {
                        if (view != null) {
                            // Income pages arrive through the same method as expense and reward
                            // pages.
                            view.onNetworkSelected(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }

    @Override
    public void loadExpense(int coinId, int page) {
        // Expense records come from the cash-out list endpoint. page is passed through with no
        // check against a total page count.
        GameCommunityApi.getInstance().fetchCashoutList(coinId, page)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_STOP)))
                .subscribe(new ResultObserver<CommunityResponse<TransactionPage>>() {
                    @Override
                    public void onSuccess(CommunityResponse<TransactionPage> response) {
                        if (view != null) {
                            view.onNetworkSelected(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }

    @Override
    public void loadRewards(int coinId, int page) {
        // Unlike the other two loads, this one survives ON_STOP and is disposed only at
        // ON_DESTROY, so a reply can still reach the view while the owner is stopped.
        GameCommunityApi.getInstance().fetchRewardList(coinId, page)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<TransactionPage>>() {
                    @Override
                    public void onSuccess(CommunityResponse<TransactionPage> response) {
                        if (view != null) {
                            view.onNetworkSelected(response.getData());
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
        // After this, all three success callbacks skip the view.
        view = null;
    }
}
