/*
 * Declares the two requests a project screen can make of its presenter: load a page of projects
 * and support one project.
 */
package com.lannevo.gamecommunity.ui.project.presenter;

public interface ProjectPresenter {

    /**加载项目列表*/
    void loadProjectList(int pageNumber);

    /**支持项目*/
    void supportProject(int projectId);
}
