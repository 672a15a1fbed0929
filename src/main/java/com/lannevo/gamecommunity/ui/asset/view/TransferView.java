/*
 * Single callback that delivers a transfer's result to the screen as a WalletAddress.
 */
package com.lannevo.gamecommunity.ui.asset.view;

import com.lannevo.gamecommunity.model.wallet.WalletAddress;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface TransferView extends SplashStarter {
    void onTransferResult(WalletAddress item);
}
