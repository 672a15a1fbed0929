/*
 * Declares two separate no-argument loads, one for user information and one for advertising
 * content.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 获取用户信息
 */

public interface UserInfoPresenter {

    void loadUserInfo();
    void loadAdvertising();
}
