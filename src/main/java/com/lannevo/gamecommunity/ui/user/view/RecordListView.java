/*
 * Receives the IntegralDetail list for display, with startSplash inherited from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.integral.IntegralDetail;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface RecordListView extends SplashStarter {
    void showRecords(List<IntegralDetail> details);
}
