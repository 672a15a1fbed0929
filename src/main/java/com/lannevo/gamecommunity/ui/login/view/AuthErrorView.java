/*
 * View contract adding a registration-success callback to SplashStarter.
 */
package com.lannevo.gamecommunity.ui.login.view;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface AuthErrorView extends SplashStarter {
    void onRegisterSuccess();
}
