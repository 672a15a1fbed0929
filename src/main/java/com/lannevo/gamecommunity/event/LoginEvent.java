package com.lannevo.gamecommunity.event;

/**
 * The outcome of a login that a dialog asked for: true when the user logged in.
 */
public class LoginEvent {

    private boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isLoggedIn() {
        return success;
    }
}
