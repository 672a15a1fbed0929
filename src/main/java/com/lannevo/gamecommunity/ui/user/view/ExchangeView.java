/*
 * Display callback for IntegralInfo, with startSplash inherited from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.integral.IntegralInfo;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface ExchangeView extends SplashStarter {
    void showIntegralInfo(IntegralInfo integralInfo);
}
