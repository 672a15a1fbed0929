/*
 * Receives a TeamResponse to show; startSplash comes from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.proxy.TeamResponse;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface InfoView extends SplashStarter {
    void showTeam(TeamResponse response);
}
