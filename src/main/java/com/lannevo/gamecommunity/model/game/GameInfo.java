/*
 * Gson binding for one game entry, as held in the HomeData lists. Several fields accept two JSON
 * spellings through alternate keys. getFullLink turns the stored link into an absolute URL, and
 * isLoginRequired combines the game's login flag with the current user id from AppSettings.
 */
package com.lannevo.gamecommunity.model.game;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.ui.AppSettings;

public class GameInfo {

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("desc")
    private String desc;
    @SerializedName("link")
    private String link;
    @SerializedName("img")
    private String img;
    @SerializedName(value = "application_type", alternate = {
            "platform",
    })
    private String applicationType;
    @SerializedName("need_login")
    private int needLogin;
    @SerializedName(value = "app_id", alternate = {
            "appid",
    })
    private String appId;
    @SerializedName(value = "type_id", alternate = {
            "typeid",
    })
    private int typeId;
    @SerializedName("key")
    private String key;
    @SerializedName("game_id")
    private String gameId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullLink() {
        if (link.startsWith(HTTP) || link.startsWith(HTTPS)) {
            return link;
        }
        return HTTP + link;
    }

    public String getImg() {
        return img;
    }

    public String getApplicationType() {
        return applicationType;
    }

    /**
     * True only when need_login is 1 and AppSettings holds no user id, for example need_login 1
     * with an empty id. A stored user id, or any other flag value such as 0 or 2, yields false.
     */
    public boolean isLoginRequired() {
        return needLogin == 1
                && TextUtils.isEmpty(AppSettings.getInstance().getUserId());
    }

    public int getTypeId() {
        return typeId;
    }

    public String getKey() {
        return key;
    }

    public String getGameId() {
        return gameId;
    }
}
