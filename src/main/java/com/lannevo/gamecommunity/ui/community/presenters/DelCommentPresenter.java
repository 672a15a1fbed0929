/*
 * Contract for deleting a comment or a reply by id.
 */
package com.lannevo.gamecommunity.ui.community.presenters;

public interface DelCommentPresenter {

    void deleteComment(int commentId);

    void deleteReply(int replyId);
}
