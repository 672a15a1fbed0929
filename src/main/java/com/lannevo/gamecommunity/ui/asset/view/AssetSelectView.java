package com.lannevo.gamecommunity.ui.asset.view;

import com.lannevo.gamecommunity.model.wallet.CashoutLog;
import com.lannevo.gamecommunity.model.wallet.Transaction;
import com.lannevo.gamecommunity.ui.SplashStarter;

/**
 * Shows the status of a cash-out from a CashoutLog or of a recharge from a Transaction.
 */
public interface AssetSelectView extends SplashStarter {
    void showCashOutStatus(CashoutLog item);
    void showRechargeStatus(Transaction item);
}
