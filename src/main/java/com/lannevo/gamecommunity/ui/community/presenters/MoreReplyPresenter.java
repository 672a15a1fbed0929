/*
 * Contract for paging through the replies and sub-replies of one comment.
 */
package com.lannevo.gamecommunity.ui.community.presenters;

public interface MoreReplyPresenter {

    void loadMoreReplies(int commentId, int index, int size);

    void loadMoreSubReplies(int commentId, int index, int size);
}
