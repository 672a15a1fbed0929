/*
 * View contract that receives game types, delivered as GameInfo items rather than GameType.
 */
package com.lannevo.gamecommunity.ui.library.view;

import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface GameTypesView extends SplashStarter {

    void showTypes(List<GameInfo> typeList);

}
