package com.lannevo.gamecommunity.event;

/**
 * Posted when the network connection comes or goes.
 */
public class ConnectionEvent {

    private boolean connected;

    public ConnectionEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
