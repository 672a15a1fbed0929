/*
 * Handles one OkHttp web socket connection. On open it sends the stored initial message and starts
 * a heartbeat. Text frames are parsed into SocketMessage and handed to the MessageCallback, while
 * binary frames are only logged. A close or a failure stops the heartbeat and, after a one second
 * pause, asks the ReconnectCallback to reconnect. setMessage replaces the initial message, which
 * matters when a command is set before the connection has opened.
 */
package com.lannevo.gamecommunity.retrofit.websocket;

import android.os.SystemClock;

import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * webSocket监听器
 */
class SocketListener extends WebSocketListener {

    private MessageCallback messageCallback;
    /**
     * Latest socket seen in a callback; the heartbeat task sends through it.
     */
    private WebSocket socket;
    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;
    private ReconnectCallback reconnectCallback;
    /**
     * Text sent as the first frame on open; it starts as the constructor key and setMessage
     * replaces it.
     */
    private String message;

    SocketListener(String key, MessageCallback cb) {
        this.message = key;
        messageCallback = cb;
    }

    void setReconnectCallback(ReconnectCallback cb) {
        reconnectCallback = cb;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        this.socket = webSocket;
        // Sending before the heartbeat starts makes the stored message the first frame on the
        // connection.
        webSocket.send(message);
        startHeartbeat();
        LogUtils.logError("webSocket:", "onOpen    " + message);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        this.socket = webSocket;
        try {
            // The raw class is used, so data holds whatever generic structure Gson builds, and
            // getDataJson turns it back into JSON text. Parse errors and exceptions from the
            // callback are caught and printed, and the frame is still logged below.
            SocketMessage message = GsonHelper.fromJson(text, SocketMessage.class);
            if (message != null) {
                messageCallback.onReceive(message.getCmd(), message.getDataJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logError("webSocket:", "onMessage1    " + text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        LogUtils.logError("webSocket:", "onMessage2    " + bytes.hex());
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        LogUtils.logError("webSocket:", "onClosing    " + code + "  " + reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        LogUtils.logError("webSocket:", "onClosed    " + code + "  " + reason);
        // onClosed and onFailure both call release, so either way the connection ends in a
        // reconnect request.
        release();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        LogUtils.logError("webSocket:", "onFailure    " + t.toString());
        release();
    }

    void setMessage(String message) {
        this.message = message;
    }

    /**
     * Waits one second on the calling thread, then cancels and nulls the heartbeat timer and task,
     * then calls the reconnect callback if one was set.
     */
    private void release() {
        SystemClock.sleep(1000);
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        if (reconnectCallback != null) {
            reconnectCallback.onReconnect();
        }
    }


    /**
     * A timer is created only when none exists, so heartbeats don't stack. The first beat goes 10
     * seconds after open and then every 25 seconds, for example at 10 s, 35 s and 60 s. The task
     * runs on the Timer's own thread, and with no socket it asks for a reconnect instead of
     * sending.
     */
    private void startHeartbeat() {
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    if (socket != null) {
                        String command = "{\"cmd\":\"heartbeat\"}";
                        LogUtils.logError("webSocket:", "heartbeat    " + command);
                        socket.send(command);
                    } else {
                        reconnectCallback.onReconnect();
                    }
                }
            };
            heartbeatTimer.schedule(heartbeatTask, 10 * 1000, 25 * 1000);
        }
    }

}
