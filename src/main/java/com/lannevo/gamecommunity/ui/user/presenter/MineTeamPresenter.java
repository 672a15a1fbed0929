/*
 * Declares one team load that takes a user id as an int.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 我的团队
 *
 */

public interface MineTeamPresenter {

    void loadTeam(int userId);
}
