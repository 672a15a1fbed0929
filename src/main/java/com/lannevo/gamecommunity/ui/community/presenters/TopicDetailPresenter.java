package com.lannevo.gamecommunity.ui.community.presenters;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

/**
 * Presenter that loads topic pages and topic details, and submits topics.
 */
public interface TopicDetailPresenter extends BasePresenter {

    void loadTopicPage(String id, int type, int index, int size);

    void loadTopicDetail(String threadId, int type, int index);

    void submitTopic(String url, int type, int index);
}
