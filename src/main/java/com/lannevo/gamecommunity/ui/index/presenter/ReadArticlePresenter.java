/*
 * Reports the article identified by objectId as read; nothing comes back to a view.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface ReadArticlePresenter {

    void markArticleRead(String objectId);
}
