package com.lannevo.gamecommunity.ui.index.presenter;

public interface MarketPresenter {

    void loadMarketTags();

    /**
     * title is sent unchanged as the request's single argument.
     */
    void loadMarketApps(String title);
}
