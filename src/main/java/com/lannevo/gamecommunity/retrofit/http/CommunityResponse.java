/*
 * Gson model for the community API envelope that accepts several field names, plus a comment block
 * of user status that ResultObserver turns into events.
 */
package com.lannevo.gamecommunity.retrofit.http;

import com.google.gson.annotations.SerializedName;

import com.lannevo.gamecommunity.entity.UserProfile;

public class CommunityResponse<T> {
    /**
     * Gson fills code from either "code" or "status"; message and data below follow the same
     * pattern with their listed alternates.
     */
    @SerializedName(value = "code", alternate = "status")
    private int code;
    @SerializedName(value = "errorMsg", alternate = {"message", "msg"})
    private String message;
    @SerializedName(value = "data", alternate = "imp")
    private T data;
    @SerializedName("comment")
    private UserProfile comment;

    // A missing code counts as success
    public int getCode() {
        return code == 0 ? 200 : code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public UserProfile getComment() {
        return comment;
    }
}
