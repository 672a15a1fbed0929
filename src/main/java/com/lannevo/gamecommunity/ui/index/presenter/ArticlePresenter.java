/*
 * Paged article load plus an unpaged column load, both handled by ArticlePresenterImpl.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface ArticlePresenter {

    void loadArticles(int page, int size);

    void loadColumns();
}
