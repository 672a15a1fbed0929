/*
 * View contract that receives a list of MarketCoin modules to show, extending SplashStarter.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.entity.market.MarketCoin;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface IndexModuleView extends SplashStarter {
    void showModules(List<MarketCoin> items);
}
