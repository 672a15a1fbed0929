/*
 * View contract for receiving banner market items and a list of title strings, extending
 * SplashStarter.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.entity.market.MarketItem;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface IndexBannerView extends SplashStarter {
    void showBannerList(List<MarketItem> items);

    void showTitles(List<String> titles);
}
