/*
 * View contract that receives recommended games as a list of CommunityList.CommunityItem entries
 * to display.
 */
package com.lannevo.gamecommunity.ui.library.view;

import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface RecommendGamesView extends SplashStarter {

    void showRecommendGames(List<CommunityList.CommunityItem> gameList);

}
