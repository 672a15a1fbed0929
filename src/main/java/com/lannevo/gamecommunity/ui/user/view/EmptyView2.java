/*
 * Declares two empty-state callbacks; startSplash comes from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface EmptyView2 extends SplashStarter {
    void showEmpty();
    void showEmptyState2();
}
