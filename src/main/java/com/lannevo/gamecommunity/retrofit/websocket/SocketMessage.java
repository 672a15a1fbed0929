/*
 * Models a socket frame made of a command name, an app id and a typed data payload. Incoming text
 * is read through the SerializedName keys cmd, data and appid. toJson writes outgoing frames from
 * a map keyed cmd, appId and data.
 */
package com.lannevo.gamecommunity.retrofit.websocket;

import android.util.ArrayMap;

import com.google.gson.annotations.SerializedName;

import com.lannevo.gamecommunity.retrofit.util.GsonHelper;

public class SocketMessage<T> {

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("data")
    private T data;

    @SerializedName("appid")
    private String appId;


    public SocketMessage(String cmd, String appId, T data) {
        this.cmd = cmd;
        this.appId = appId;
        this.data = data;
    }

    public String getCmd() {
        return cmd;
    }

    /**
     * Serializes only the payload; SocketListener passes this string to the MessageCallback.
     */
    public String getDataJson() {
        return GsonHelper.toJson(data);
    }

    public String toJson() {
        ArrayMap map = new ArrayMap();
        map.put("cmd", cmd);
        map.put("appId", appId);
        map.put("data", data);
        return GsonHelper.toJson(map);
    }
}
