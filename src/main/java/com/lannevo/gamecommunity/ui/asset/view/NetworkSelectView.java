/*
 * Single callback that passes the chosen TransactionPage to the screen implementing this
 * interface.
 */
package com.lannevo.gamecommunity.ui.asset.view;

import com.lannevo.gamecommunity.model.wallet.TransactionPage;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface NetworkSelectView extends SplashStarter {
    void onNetworkSelected(TransactionPage selectedNetwork);
}
