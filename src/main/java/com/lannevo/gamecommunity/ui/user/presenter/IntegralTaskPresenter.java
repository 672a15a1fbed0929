/*
 * Declares two no-argument loads, one for integral tasks and one for missions.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 积分任务
 *
 */

public interface IntegralTaskPresenter {

    void loadIntegralTasks();

    void loadMissions();
}
