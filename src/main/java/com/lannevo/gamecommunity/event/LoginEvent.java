package com.lannevo.gamecommunity.event;

/**
 * WeChat's answer to a share that a dialog handed to it (WXEntryActivity posts it): true when the
 * share went through, false when it was cancelled or failed.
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
