package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.ui.SplashStarter;

/**
 * SignPresenterImpl calls each of these only with non-null data.
 */
public interface SignView extends SplashStarter {
    void showUserInfo(SignInfo signInfo);
    void showSignStats(SignInfo signInfo);
}
