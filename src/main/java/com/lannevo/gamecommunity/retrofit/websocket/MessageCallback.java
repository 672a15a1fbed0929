/*
 * Receives each parsed socket message as its command name plus its data serialized back to JSON
 * text.
 */
package com.lannevo.gamecommunity.retrofit.websocket;

/**
 * webSocket消息回调
 */
public interface MessageCallback {
    void onReceive(String cmd, String message);
}
