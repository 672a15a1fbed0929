package com.lannevo.gamecommunity.ui.share.view.dragmore;

import com.lannevo.gamecommunity.utils.DisplayUtils;

/**
 * How a HorizontalDragMoreView reacts: how far (px) it must be pulled to count, and how much of
 * the finger's move the content follows.
 */
public class DragMoreConfig {

    private int triggerDistance = DisplayUtils.dpToPxSystem(60);
    private float damping = 0.5f;

    public int getTriggerDistance() {
        return triggerDistance;
    }

    public float getDamping() {
        return damping;
    }
}
