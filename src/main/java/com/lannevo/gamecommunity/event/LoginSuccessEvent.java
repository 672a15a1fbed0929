package com.lannevo.gamecommunity.event;

/**
 * Posted after a login with the type the login screen was opened for.
 */
public class LoginSuccessEvent {

    private int type;

    public LoginSuccessEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
