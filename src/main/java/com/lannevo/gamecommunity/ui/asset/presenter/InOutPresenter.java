/*
 * Contract for paged record lists of one coin: income, expense and rewards.
 */
package com.lannevo.gamecommunity.ui.asset.presenter;

public interface InOutPresenter {
    void loadIncome(int coinId, int page);

    void loadExpense(int coinId, int page);

    void loadRewards(int coinId, int page);
}
