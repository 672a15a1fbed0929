/*
 * Declares loadUnread, which the implementation uses to fetch the unread count.
 */
package com.lannevo.gamecommunity.ui.message.persenter;

public interface NotReadMessagePresenter {
    void loadUnread();
}
