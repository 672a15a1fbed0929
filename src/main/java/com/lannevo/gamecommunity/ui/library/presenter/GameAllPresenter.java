/*
 * Contract for loading games of one category and the list of game categories.
 */
package com.lannevo.gamecommunity.ui.library.presenter;

public interface GameAllPresenter {
    /**
     * 获取分类的游戏
     */
    void loadGamesByCategory(int typeId);

    /**
     * 获取游戏分类
     */
    void loadGameTags();
}
