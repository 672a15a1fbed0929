/*
 * View contract extending SplashStarter with a call to hide an error.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ShareErrorView extends SplashStarter {
    void hideError();
}
