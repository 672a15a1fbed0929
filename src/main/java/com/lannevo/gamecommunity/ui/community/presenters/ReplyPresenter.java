package com.lannevo.gamecommunity.ui.community.presenters;

/**
 * Submits topic replies and column replies; both calls take the same parameter list.
 */
public interface ReplyPresenter {

    void submitTopicReply(String content, String tId, String userTo, int commentId, int postId);

    void submitReply(String content, String tId, String userTo, int commentId, int postId);
}
