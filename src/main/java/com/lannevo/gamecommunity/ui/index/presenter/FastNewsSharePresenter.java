/*
 * Reports a share of the news flash with the given id.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface FastNewsSharePresenter {

    void shareFastNews(int newsId);
}
