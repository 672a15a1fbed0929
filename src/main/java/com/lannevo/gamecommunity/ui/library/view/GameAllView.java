/*
 * Contract GameAllActivity implements to receive the list of game types for its left pane and the
 * games of one type for its right pane.
 */
package com.lannevo.gamecommunity.ui.library.view;

import com.lannevo.gamecommunity.model.GameInfo;
import com.lannevo.gamecommunity.model.GameType;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface GameAllView extends SplashStarter {

    // 展示左侧分类
    void showGameTypes(List<GameType> typeList);

    // 展示右侧分类游戏列表
    void showGameList(List<GameInfo> gameList);

}
