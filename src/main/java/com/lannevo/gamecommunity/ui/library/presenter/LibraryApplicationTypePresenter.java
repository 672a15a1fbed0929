/*
 * Contract with a single call that starts loading the application types.
 */
package com.lannevo.gamecommunity.ui.library.presenter;

public interface LibraryApplicationTypePresenter {
    /**
     * 获取应用类型
     */
    void loadApplicationTypes();
}
