/*
 * showItems and appendItems both take a Project list; startSplash is inherited from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface ItemListView extends SplashStarter {
    void showItems(List<Project> items);
    void appendItems(List<Project> items);
}
