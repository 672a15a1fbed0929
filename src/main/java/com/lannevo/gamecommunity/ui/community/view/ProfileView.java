/*
 * Contract for a profile screen that receives one CommentThread to display.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.CommentThread;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ProfileView extends SplashStarter {
    void showProfile(CommentThread profile);
}
