package com.lannevo.gamecommunity.ui.community.presenters;

/**
 * Loads and submits replies; both calls take the same parameter list.
 */
public interface ReplyPresenter {

    void loadReplies(String content, String tId, String userTo, int commentId, int postId);

    void submitReply(String content, String tId, String userTo, int commentId, int postId);
}
