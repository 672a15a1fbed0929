package com.lannevo.gamecommunity.ui.share.guide.listener;

import com.lannevo.gamecommunity.ui.share.guide.builder.Controller;

/**
 * Told when a guide appears and when it goes away.
 */
public interface GuideListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
