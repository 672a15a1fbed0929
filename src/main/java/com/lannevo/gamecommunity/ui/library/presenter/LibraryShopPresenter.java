/*
 * Contract for fetching one page of shop entries, given a page number and a page size.
 */
package com.lannevo.gamecommunity.ui.library.presenter;

public interface LibraryShopPresenter {
    /**
     * 获取商店
     */
    void loadShops(int page, int pageSize);
}
