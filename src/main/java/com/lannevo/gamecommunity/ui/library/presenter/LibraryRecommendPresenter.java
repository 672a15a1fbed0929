/*
 * Contract with a single call that starts loading the recommended games.
 */
package com.lannevo.gamecommunity.ui.library.presenter;

public interface LibraryRecommendPresenter {

    /**
     * 获取推荐游戏
     */
    void loadRecommendations();
}
