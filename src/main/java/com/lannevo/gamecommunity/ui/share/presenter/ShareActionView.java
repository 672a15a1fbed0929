/*
 * View contract extending SplashStarter with a call to show progress.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ShareActionView extends SplashStarter {
    void showProgress();

}
