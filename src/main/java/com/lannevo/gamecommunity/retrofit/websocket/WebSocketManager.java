/*
 * Keeps at most one web socket open at a time. connect closes any previous socket, opens a new one
 * with a fresh SocketListener and sets up a reconnect callback. sendCommand records the latest
 * command, sends it if connected and makes it the listener's opening message. All public methods
 * lock on the manager, and reconnects take the same lock.
 */
package com.lannevo.gamecommunity.retrofit.websocket;

import android.os.SystemClock;

import com.lannevo.gamecommunity.utils.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * webSocket管理类
 */
public class WebSocketManager {

    private WebSocket socket;
    private SocketListener listener;
    private SocketMessage lastCommand;

    public synchronized void connect(final String url, final String message, final MessageCallback callback) {
        disconnect();
        final SocketListener current = new SocketListener(message, callback);
        listener = current;
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        socket = okHttpClient.newWebSocket(request, listener);
        // Each connect builds its own client, so shutting down its dispatcher executor affects
        // only this connection's client.
        okHttpClient.dispatcher().executorService().shutdown();
        listener.setReconnectCallback(new ReconnectCallback() {
            @Override
            public void onReconnect() {
                SystemClock.sleep(500);
                synchronized (WebSocketManager.this) {
                    // The callback reconnects only while its listener is still the current one. It
                    // resends the last recorded command as the opening message, and with no
                    // recorded command it does not reconnect.
                    if (listener == current && lastCommand != null) {
                        connect(url, lastCommand.toJson(), callback);
                    }
                }
            }
        });
    }

    /**
     * Nulling listener makes the closing socket's reconnect callback see a different listener and
     * skip reconnecting, so a deliberate close stays closed.
     */
    public synchronized void disconnect() {
        if (socket != null) {
            socket.close(1000, "主动关闭");
        }
        listener = null;
        socket = null;
    }

    /**
     * lastCommand is recorded even while disconnected, so a later reconnect resends it.
     */
    public synchronized void sendCommand(SocketMessage command) {
        lastCommand = command;
        if (socket != null) {
            String text = command.toJson();
            socket.send(command.toJson());
            LogUtils.logError("webSocket:", "sendCmd    " + text);
        }
        if (listener != null) {
            listener.setMessage(command.toJson());
        }
    }

    public synchronized boolean isClosed() {
        return socket == null;
    }
}
