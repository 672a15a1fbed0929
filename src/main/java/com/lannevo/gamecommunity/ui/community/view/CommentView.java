/*
 * Contract for a comment screen: it receives a topic response and a request to scroll to the
 * comments.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.TopicResponse;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface CommentView extends SplashStarter {
    void showComment(TopicResponse topic);

    void scrollToComment(int comments);
}
