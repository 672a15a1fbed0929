/*
 * Reports an int progress value to the view; startSplash comes from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ProgressView extends SplashStarter {
    void showProgress(int progress);
}
