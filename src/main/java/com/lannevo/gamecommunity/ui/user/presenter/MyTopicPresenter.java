/*
 * Declares a paged topic load that takes both a page number and a page size.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 我的话题
 *
 */

public interface MyTopicPresenter {

    void loadMyTopics(int page,int pageSize);
}
