/*
 * Callbacks for a withdrawal screen: show the address details from WalletAssets, show a list of
 * BannerItem records, or call showEmptyState2.
 */
package com.lannevo.gamecommunity.ui.asset.view;

import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.model.wallet.WalletAssets;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface WithdrawView extends SplashStarter {
    void showAddressInfo(WalletAssets item);
    void showRecords(List<BannerItem> list);

    void showEmptyState2();
}
