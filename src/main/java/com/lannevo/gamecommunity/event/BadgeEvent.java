package com.lannevo.gamecommunity.event;

/**
 * Posted when the messages of one page have been read, so the badge of that page is cleared.
 */
public class BadgeEvent {

    private int position;

    public BadgeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
