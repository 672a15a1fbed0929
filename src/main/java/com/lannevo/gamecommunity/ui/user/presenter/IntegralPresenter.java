/*
 * Declares one no-argument call that loads the user's integral information.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 获取积分
 */

public interface IntegralPresenter {
    void loadIntegral();
}
