/*
 * Extends BasePresenter with loading a post page and an unread count.
 */
package com.lannevo.gamecommunity.ui.community.presenters;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

public interface CommunityDetailPresenter extends BasePresenter {

    void loadPostDetail(int postId, int type, int index, int size);

    void loadUnreadCount();
}
