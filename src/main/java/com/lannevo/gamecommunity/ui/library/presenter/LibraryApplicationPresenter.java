/*
 * Contract for fetching one page of applications, given a page number and a page size.
 */
package com.lannevo.gamecommunity.ui.library.presenter;

public interface LibraryApplicationPresenter {
    /**
     * 获取应用
     */
    void loadApplications(int page, int pageSize);
}
