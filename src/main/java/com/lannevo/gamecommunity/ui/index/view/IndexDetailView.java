/*
 * View contract that receives one ActivityInfo to show as detail, extending SplashStarter.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.model.ActivityInfo;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface IndexDetailView extends SplashStarter {
    void showDetail(ActivityInfo activityInfo);
}
