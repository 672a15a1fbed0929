/*
 * Contract for a category screen: it receives a total with a path, its topics, and calls to show
 * or hide an empty state.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface ClassifyView extends SplashStarter {
    void showCategory(int total, String path);

    void showEmptyState();

    void hideEmptyState();

    void showClassifies(List<Topic> topics);
}
