package com.lannevo.gamecommunity.ui.asset.presenter;

/**
 * The two methods take different ids. Each id goes to its own API call unchanged.
 */
public interface StatusPresenter {
    void loadStatus(int cashoutId);

    void loadOrderStatus(int transferId);
}
