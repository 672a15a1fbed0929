/*
 * Loads one page of messages, given type, page number and page size.
 */
package com.lannevo.gamecommunity.ui.message.persenter;

public interface MessagePresenter {
    /**
     * 加载消息列表
     */
    void loadMessages(int type, int currentPage, int pageSize);
}
