/*
 * Declares a single no-argument request that loads the account.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

public interface AccountPresenter {

    void loadAccount();

}
