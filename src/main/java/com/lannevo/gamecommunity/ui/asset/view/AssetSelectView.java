package com.lannevo.gamecommunity.ui.asset.view;

import com.lannevo.gamecommunity.model.wallet.CashoutLog;
import com.lannevo.gamecommunity.model.wallet.Transaction;
import com.lannevo.gamecommunity.ui.SplashStarter;

/**
 * Opens a coin selector from a CashoutLog or a network selector from a Transaction.
 */
public interface AssetSelectView extends SplashStarter {
    void showCoinSelector(CashoutLog item);
    void showNetworkSelector(Transaction item);
}
