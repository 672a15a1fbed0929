/*
 * View callback that receives a MessageCountEvent to display, plus the SplashStarter callback it
 * inherits.
 */
package com.lannevo.gamecommunity.ui.message.callback;

import com.lannevo.gamecommunity.model.comment.MessageCountEvent;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface MessageDetailView extends SplashStarter {
    void showMessageDetail(MessageCountEvent messageCountEvent);
}
