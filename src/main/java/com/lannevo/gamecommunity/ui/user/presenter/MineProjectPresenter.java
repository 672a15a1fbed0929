package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 我的项目
 *
 */

public interface MineProjectPresenter {

    /**
     * Both loads take the same page and report to one view.
     */
    void loadFollowedProjects(int page);

    void loadSupportedProjects(int page);

}
