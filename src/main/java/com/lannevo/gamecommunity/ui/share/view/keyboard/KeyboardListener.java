package com.lannevo.gamecommunity.ui.share.view.keyboard;

/**
 * Told when the soft keyboard opens or closes, with its height in px (0 when closed).
 */
public interface KeyboardListener {
    void onKeyboardChanged(boolean isKeyboardOpen, int height);
}
