/*
 * View contract receiving an ArticleList for the banner and a list of Column items, extending
 * SplashStarter.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.entity.detail.ArticleList;
import com.lannevo.gamecommunity.entity.detail.Column;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface IndexListView extends SplashStarter {
    void showBanner(ArticleList list);

    void showItems(List<Column> items);
}
