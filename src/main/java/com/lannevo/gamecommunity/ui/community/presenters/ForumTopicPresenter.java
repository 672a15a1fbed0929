package com.lannevo.gamecommunity.ui.community.presenters;

/**
 * Loads a page of topics in a forum, and removes a topic.
 */
public interface ForumTopicPresenter {

    void loadForumTopics(int forumId, int index, int size, int type);

    void removeTopic(int topicId);
}
