/*
 * Requests a wallet address for a coin through GameCommunityApi.fetchNewAddress and hands the
 * resulting WalletAddress to a TransferView through onTransferResult. The request is scoped to the
 * owner's ON_DESTROY event, and destroy() clears the view so a later reply is ignored.
 */
package com.lannevo.gamecommunity.ui.asset.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.wallet.WalletAddress;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.asset.presenter.AddressPresenter;
import com.lannevo.gamecommunity.ui.asset.view.TransferView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class AssetNewAddressPresenterImpl extends BasePresenterImpl implements AddressPresenter {

    private TransferView view;

    public AssetNewAddressPresenterImpl(LifecycleOwner lifecycle, TransferView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadAddress(int coinId) {

        // Each call issues a fresh request without cancelling earlier ones, so two quick calls can
        // deliver two results, in whatever order the replies arrive.
        GameCommunityApi.getInstance().fetchNewAddress(coinId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<WalletAddress>>() {
                    @Override
                    public void onSuccess(CommunityResponse<WalletAddress> response) {
                        if (view != null) {
                            // Guarded because destroy() may already have cleared the view.
                            view.onTransferResult(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // The view is passed to the inherited detachView rather than shown
                        // anything.
                        detachView(view);
                    }
                });

    }

    @Override
    public void destroy() {
        view = null;
    }
}
