/*
 * View contract that receives a list of GameItem banners to display.
 */
package com.lannevo.gamecommunity.ui.library.view;

import com.lannevo.gamecommunity.model.game.GameItem;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface GameBannersView extends SplashStarter {

    void showBanners(List<GameItem> bannerList);

}
