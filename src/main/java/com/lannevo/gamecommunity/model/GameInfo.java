/*
 * Gson-mapped game entry with app credentials, display fields, a type ID and a login flag. Two
 * instances are equal when their game IDs match as text, so list lookups such as contains or
 * indexOf find a game no matter what its other fields hold.
 */
package com.lannevo.gamecommunity.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.ui.AppSettings;

public class GameInfo {

    @SerializedName("appid")
    private String appId;

    @SerializedName("key")
    private String apiKey;

    @SerializedName("game_id")
    private String gameId;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    @SerializedName("platform")
    private String platform;

    @SerializedName("link")
    private String link;

    @SerializedName("typeid")
    private int typeId;

    @SerializedName("need_login")
    private int needLogin;

    /**
     * Returns true only when need_login is 1 and no user ID is stored; once a user ID exists the
     * result is false.
     */
    public boolean isLoginRequired() {
        boolean result = false;
        if (1 == needLogin) {
            result = TextUtils.isEmpty(AppSettings.getInstance().getUserId());
        }
        return result;
    }

    public String getGameId() {
        return gameId;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getLink() {
        return link;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares gameId through TextUtils.equals, so two null IDs also match; an argument that
        // is not a GameInfo falls back to identity.
        if(obj instanceof GameInfo) {
            GameInfo gameInfo = (GameInfo) obj;
            return TextUtils.equals(gameId, gameInfo.gameId);
        }
        return super.equals(obj);
    }

    public String getAppId() {
        return appId;
    }

    public String getApiKey() {
        return apiKey;
    }
}
