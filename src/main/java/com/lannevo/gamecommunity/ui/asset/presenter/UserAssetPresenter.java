/*
 * Contract for loading the user's overall wallet assets and the wallet banners.
 */
package com.lannevo.gamecommunity.ui.asset.presenter;

public interface UserAssetPresenter {

    void loadUserAssets();

    void loadBanners();

}
