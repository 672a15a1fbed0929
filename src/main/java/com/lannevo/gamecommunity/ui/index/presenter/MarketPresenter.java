/*
 * Loads coin titles and, for a given string, ticker items for a banner.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface MarketPresenter {

    void loadMarketCoins();

    void loadMarketTicker(String title);
}
