/*
 * Receives the presenter's results: a page of projects, the VoteLimit returned after supporting
 * one, and splash starts through the inherited SplashStarter.
 */
package com.lannevo.gamecommunity.ui.project.presenter.view;

import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.entity.project.VoteLimit;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface ProjectView extends SplashStarter {

    /**展示项目列表*/
    void showProjectList(List<Project> projects);

    /**展示项目投票活动详情*/
    void showProjectDetail(VoteLimit voteLimit);
}
