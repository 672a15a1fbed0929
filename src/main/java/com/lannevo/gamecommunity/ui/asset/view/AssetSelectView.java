package com.lannevo.gamecommunity.ui.asset.view;

import com.lannevo.gamecommunity.model.wallet.CashoutLog;
import com.lannevo.gamecommunity.model.wallet.Transaction;
import com.lannevo.gamecommunity.ui.SplashStarter;

/**
 * Shows a cash-out record from a CashoutLog or a recharge record from a Transaction.
 */
public interface AssetSelectView extends SplashStarter {
    void showCashOutLog(CashoutLog item);
    void showTransaction(Transaction item);
}
