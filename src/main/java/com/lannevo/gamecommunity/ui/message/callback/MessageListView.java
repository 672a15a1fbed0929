/*
 * View callback that receives a loaded page of PostItem messages, plus the inherited SplashStarter
 * callback.
 */
package com.lannevo.gamecommunity.ui.message.callback;

import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface MessageListView extends SplashStarter {
    void showMessages(List<PostItem> list);
}
