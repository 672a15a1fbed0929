package com.lannevo.gamecommunity.ui.share.view.floatingview;

/**
 * Told when the floating view's icon is tapped (not dragged).
 */
public interface FloatingViewCallback {
    void onClick(FloatingViewItem item);
}
