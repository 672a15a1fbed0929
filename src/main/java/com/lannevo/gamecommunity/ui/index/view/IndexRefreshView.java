/*
 * View contract with one onRefreshed callback, extending SplashStarter; FastNewsDialogFragment
 * implements it with an empty body.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface IndexRefreshView extends SplashStarter {
    void onRefreshed();
}
