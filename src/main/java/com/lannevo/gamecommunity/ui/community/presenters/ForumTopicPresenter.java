package com.lannevo.gamecommunity.ui.community.presenters;

/**
 * Loads a page of topics in a forum, and applies for access to a forum.
 */
public interface ForumTopicPresenter {

    void loadForumTopics(int forumId, int index, int size, int type);

    void applyForum(int forumId);
}
