/*
 * View contract a screen implements to receive the fast news list, on top of SplashStarter.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.model.NewsItem;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface FastNewsListView extends SplashStarter {
    void showNewsList(List<NewsItem> items);
}
