/*
 * Starts the market rank load that RankPresenterImpl shows as modules.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface RankPresenter {

    void loadRanks();
}
