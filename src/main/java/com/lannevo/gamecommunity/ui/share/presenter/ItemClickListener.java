/*
 * Extends SplashStarter with a callback that takes an item position and its view.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import android.view.View;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ItemClickListener extends SplashStarter {
    void onItemClick2(int position, View view);
}
