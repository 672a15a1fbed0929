/*
 * Receives a list of Topic objects to show; startSplash comes from SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface TaskView extends SplashStarter {
    void showTasks(List<Topic> tasks);
}
