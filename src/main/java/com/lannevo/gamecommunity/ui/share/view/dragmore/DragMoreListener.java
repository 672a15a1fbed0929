package com.lannevo.gamecommunity.ui.share.view.dragmore;

/**
 * Told when a HorizontalDragMoreView was pulled far enough past its end and let go.
 */
public interface DragMoreListener {
    void onDragMore();
}
