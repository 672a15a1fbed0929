package com.lannevo.gamecommunity.ui.project.presenter;

/**
 * Presenter for the project screen; results go back through ProjectView.
 */
public interface ProjectPresenter {

    /**加载项目列表*/
    void loadProjectList(int pageNumber);

    /**加载项目投票数据*/
    void loadProjectDetail(int projectId);
}
