/*
 * View contract with a single callback, showCategory, which takes a whole HomeData object.
 */
package com.lannevo.gamecommunity.ui.library.view;

import com.lannevo.gamecommunity.model.game.HomeData;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface GameCategoryView extends SplashStarter {

    void showCategory(HomeData homeData);

}
