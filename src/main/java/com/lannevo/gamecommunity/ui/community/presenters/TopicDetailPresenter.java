package com.lannevo.gamecommunity.ui.community.presenters;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

/**
 * Presenter that loads topic pages, topic details and article details.
 */
public interface TopicDetailPresenter extends BasePresenter {

    void loadTopicPage(String id, int type, int index, int size);

    void loadTopicDetail(String threadId, int type, int index);

    void loadArticleDetail(String url, int type, int index);
}
