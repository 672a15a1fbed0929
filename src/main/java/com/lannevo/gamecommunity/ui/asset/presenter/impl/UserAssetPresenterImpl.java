/*
 * Loads the user's WalletAssets and the list of wallet banners, each fetched through
 * GameCommunityApi and passed to a WithdrawView. Both requests are bound to the owner's ON_DESTROY
 * event. The two loads are independent and may be called in any order. destroy() nulls the view,
 * and every callback that touches it checks for null first.
 */
package com.lannevo.gamecommunity.ui.asset.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.model.wallet.WalletAssets;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.asset.presenter.UserAssetPresenter;
import com.lannevo.gamecommunity.ui.asset.view.WithdrawView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class UserAssetPresenterImpl extends BasePresenterImpl implements UserAssetPresenter {

    /**
     * Target for both loads; set in the constructor and cleared by destroy().
     */
    private WithdrawView view;

    public UserAssetPresenterImpl(LifecycleOwner lifecycle, WithdrawView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadUserAssets() {

        GameCommunityApi.getInstance().fetchWalletAssets()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<WalletAssets>>() {
                    @Override
                    public void onSuccess(CommunityResponse<WalletAssets> response) {
                        if (view != null) {
                            // The whole WalletAssets object goes to showAddressInfo; nothing is
                            // extracted from it here.
                            view.showAddressInfo(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // As in the other presenters, an empty success on the asset load goes to
                        // the inherited detachView.
                        detachView(view);
                    }
                });
    }

    @Override
    public void loadBanners() {
        GameCommunityApi.getInstance().fetchWalletBanners()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<BannerItem>>>() {

                    @Override
                    public void onSuccess(CommunityResponse<List<BannerItem>> response) {
                        if (view != null) {
                            // The banner list is shown through showRecords as received.
                            view.showRecords(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // Unlike loadUserAssets above, an empty banner reply is shown through
                        // showEmptyState2 instead of being passed to detachView, and it is
                        // null-checked like onSuccess.
                        if (view != null) {
                            view.showEmptyState2();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Both callbacks test the view first, so nothing reaches it after this.
        view = null;
    }
}
