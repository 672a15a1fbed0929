/*
 * Callbacks a presenter uses to give a screen a currency list and an address, and to show or hide
 * loading.
 */
package com.lannevo.gamecommunity.ui.asset.view;

import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface CoinListView extends SplashStarter {
    void showCoins(List<Currency> list);

    void showAddress(String address);

    void showLoading();
    void hideLoading();
}
