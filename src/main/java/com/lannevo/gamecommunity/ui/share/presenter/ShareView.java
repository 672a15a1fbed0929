/*
 * View contract extending SplashStarter with a refresh callback.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ShareView extends SplashStarter {
    void onRefresh();
}
