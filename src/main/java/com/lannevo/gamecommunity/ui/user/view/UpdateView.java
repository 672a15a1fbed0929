/*
 * UpdatePresenterImpl calls showUpdateInfo only with non-null AppUpdateInfo.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface UpdateView extends SplashStarter {
    void showUpdateInfo(AppUpdateInfo updateInfo);
}
