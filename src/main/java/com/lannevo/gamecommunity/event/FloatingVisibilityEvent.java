package com.lannevo.gamecommunity.event;

/**
 * Shows or hides the floating menu of a web game.
 */
public class FloatingVisibilityEvent {

    private boolean visible;

    public FloatingVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
