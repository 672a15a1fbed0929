/*
 * Contract for a screen that receives the list of vote options to display.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.VoteOption;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface VoteView extends SplashStarter {
    void showVotes(List<VoteOption> options);
}
