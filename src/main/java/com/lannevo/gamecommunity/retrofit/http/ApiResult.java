/*
 * Gson model for a response envelope with an integer code, a message and a generic data payload;
 * NetSdkResultWithLifeCycle branches on the raw code, so an absent code reads as 0.
 */
package com.lannevo.gamecommunity.retrofit.http;

import com.google.gson.annotations.SerializedName;

public class ApiResult<T> {
    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                "\nmessage=" + message +
                "\ndata=" + data +
                '}';
    }
}
