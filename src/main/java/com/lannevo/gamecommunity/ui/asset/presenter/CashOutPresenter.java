/*
 * Contract for withdrawal work: submitting a withdrawal, cancelling one by id, sending a
 * verification code and listing coins.
 */
package com.lannevo.gamecommunity.ui.asset.presenter;

public interface CashOutPresenter {
    void withdraw(int coinId, String amount, double remain, double balance, String address);

    void cancelCashOut(int cashOutId);

    void sendVerifyCode(String phone, String code);

    void loadCoins();
}
