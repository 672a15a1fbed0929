/*
 * Contract with a single call that starts loading the shop types.
 */
package com.lannevo.gamecommunity.ui.library.presenter;

public interface LibraryShopTypePresenter {
    /**
     * 获取商店类型
     */
    void loadShopTypes();
}
