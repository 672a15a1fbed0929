/*
 * View contract that receives search results as a list of CommunityList.CommunityItem entries.
 */
package com.lannevo.gamecommunity.ui.library.view;

import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface SearchGamesView extends SplashStarter {

    void showSearchGames(List<CommunityList.CommunityItem> gameList);

}
