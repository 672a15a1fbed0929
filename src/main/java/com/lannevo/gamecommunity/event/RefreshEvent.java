package com.lannevo.gamecommunity.event;

/**
 * Asks the pages to refresh or the main screen to open the part given by the type.
 */
public class RefreshEvent {

    private int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
