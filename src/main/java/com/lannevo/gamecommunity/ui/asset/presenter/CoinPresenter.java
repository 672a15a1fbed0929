/*
 * Contract for loading the asset data of one coin, selected by its id.
 */
package com.lannevo.gamecommunity.ui.asset.presenter;

public interface CoinPresenter {
    void loadCoinAssets(int coinId);
}
