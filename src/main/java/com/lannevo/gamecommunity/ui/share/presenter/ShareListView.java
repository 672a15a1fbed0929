/*
 * View contract extending SplashStarter that receives a list of community items to show.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import com.lannevo.gamecommunity.entity.media.CommunityItem;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface ShareListView extends SplashStarter {
    void showItems(List<CommunityItem> items);
}
