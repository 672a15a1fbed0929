/*
 * Contract for a screen whose only calls show and hide loading.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface LoadingView extends SplashStarter {
    void showLoading();

    void hideLoading2();
}
