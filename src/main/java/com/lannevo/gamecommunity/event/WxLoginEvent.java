package com.lannevo.gamecommunity.event;

/**
 * The answer of a WeChat authorisation: success and, on success, the auth code.
 */
public class WxLoginEvent {

    public boolean success;
    public String code;

    public WxLoginEvent(boolean success, String code) {
        this.success = success;
        this.code = code;
    }
}
