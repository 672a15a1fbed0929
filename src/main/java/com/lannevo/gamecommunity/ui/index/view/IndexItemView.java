/*
 * View contract that receives a HomePage to show as an index item, extending SplashStarter.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.entity.detail.HomePage;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface IndexItemView extends SplashStarter {
    void showIndexItem(HomePage homePage);
}
