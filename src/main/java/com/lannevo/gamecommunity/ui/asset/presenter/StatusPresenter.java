/*
 * Contract for looking up the status of one recharge or one cash-out by id.
 */
package com.lannevo.gamecommunity.ui.asset.presenter;

public interface StatusPresenter {
    void loadRechargeStatus(int rechargeId);

    void loadCashOutStatus(int cashOutId);
}
