/*
 * View contract extending SplashStarter that receives text to show.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ShareTextView extends SplashStarter {
    void showText(String text);
}
