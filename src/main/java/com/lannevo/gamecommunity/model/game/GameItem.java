/*
 * Gson fills the six fields from a game entry, and the Parcelable methods copy them so a game can
 * be passed to another screen. isLoginRequired combines the server's need_login flag with the user
 * id stored in AppSettings, so its answer changes once the user logs in or out even though the
 * item itself is unchanged.
 */
package com.lannevo.gamecommunity.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.ui.AppSettings;

/**
 * Game of the game store list, the home page and the game cards of the feed. Same keys as
 * GameInfo.
 */
public class GameItem implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("desc")
    private String description;
    @SerializedName("platform")
    private String platform;
    @SerializedName("link")
    private String url;
    @SerializedName("need_login")
    private int needLogin;

    /**
     * Reads in the same order writeToParcel writes; needLogin comes last and is the only int, all
     * the others are strings.
     */
    protected GameItem(Parcel in) {
        name = in.readString();
        logo = in.readString();
        description = in.readString();
        platform = in.readString();
        url = in.readString();
        needLogin = in.readInt();
    }

    public static final Creator<GameItem> CREATOR = new Creator<GameItem>() {
        @Override
        public GameItem createFromParcel(Parcel in) {
            return new GameItem(in);
        }

        @Override
        public GameItem[] newArray(int size) {
            return new GameItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when need_login is 1 and no user id is stored.
     */
    public boolean isLoginRequired() {
        // Example: need_login 1 with an empty stored id gives true; need_login 1 with a stored id,
        // or need_login 0 or any other value, gives false.
        return needLogin == 1 && TextUtils.isEmpty(AppSettings.getInstance().getUserId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(description);
        dest.writeString(platform);
        dest.writeString(url);
        dest.writeInt(needLogin);
    }
}
