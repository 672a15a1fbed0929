package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 我的项目
 *
 */

public interface MineProjectPresenter {

    /**
     * Both loads take the same userId and report to one view.
     */
    void loadCreatedProjects(int userId);

    void loadJoinedProjects(int userId);

}
