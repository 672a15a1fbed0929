/*
 * View contract extending SplashStarter with a call to hide loading.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ShareLoadingView extends SplashStarter {
    void hideLoading();
}
