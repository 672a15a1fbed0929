package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.ui.SplashStarter;

/**
 * UpdateUserInfoPresenterImpl calls showLoading after a successful profile update.
 */
public interface UserInfoView extends SplashStarter {

    void showLoading();

}
