/*
 * Contract for a screen that receives one VoteDetail through showRecommend.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.VoteDetail;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface RecommendView extends SplashStarter {
    void showRecommend(VoteDetail profile);
}
