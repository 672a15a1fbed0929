/*
 * Single callback that delivers the currency the user picked to the implementing screen.
 */
package com.lannevo.gamecommunity.ui.asset.view;

import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface CoinSelectView extends SplashStarter {
    void onCoinSelected(Currency selectedCoin);
}
