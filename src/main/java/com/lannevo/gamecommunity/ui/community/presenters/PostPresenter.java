/*
 * Extends BasePresenter with one call that submits a new post.
 */
package com.lannevo.gamecommunity.ui.community.presenters;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

public interface PostPresenter extends BasePresenter {

    void submitPost(String title, String content, String image, String category, int type, int communityId);
}
