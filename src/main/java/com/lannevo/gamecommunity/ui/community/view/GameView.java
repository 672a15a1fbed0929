/*
 * Contract for a screen that receives one ChildComment to show and a loading signal.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface GameView extends SplashStarter {
    void showGame(ChildComment topicDetails);

    void showLoading();
}
