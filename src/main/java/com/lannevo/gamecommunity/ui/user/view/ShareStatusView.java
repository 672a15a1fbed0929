/*
 * A single hideLoading callback plus startSplash from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ShareStatusView extends SplashStarter {
    void hideLoading();
}
