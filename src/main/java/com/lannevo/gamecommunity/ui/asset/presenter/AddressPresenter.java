/*
 * Contract for loading the address tied to one coin, chosen by its id.
 */
package com.lannevo.gamecommunity.ui.asset.presenter;

public interface AddressPresenter {
    void loadAddress(int coinId);
}
