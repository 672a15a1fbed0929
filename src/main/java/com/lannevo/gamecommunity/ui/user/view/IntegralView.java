/*
 * Two display callbacks, one for a single IntegralTask and one for a list of IntegralItem entries,
 * plus startSplash from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.integral.IntegralItem;
import com.lannevo.gamecommunity.integral.IntegralTask;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface IntegralView extends SplashStarter {
    void showIntegralTask(IntegralTask task);
    void showIntegralItems(List<IntegralItem> items);
}
