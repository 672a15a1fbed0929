/*
 * Requests one page of news flashes, which FastNewsPresenterImpl shows in a list.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface FastNewsPresenter {
    void loadFastNews(int page);
}
