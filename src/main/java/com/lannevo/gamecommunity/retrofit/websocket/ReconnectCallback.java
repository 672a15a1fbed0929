/*
 * Called after the socket closes or fails, so the owner can open a new connection.
 */
package com.lannevo.gamecommunity.retrofit.websocket;

/**
 *webSocket重连回调
 */
public interface ReconnectCallback {
    void onReconnect();
}
