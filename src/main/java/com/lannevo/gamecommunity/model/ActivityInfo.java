package com.lannevo.gamecommunity.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.ui.AppSettings;

/**
 * The activity entry of the home page: its image, whether it is shown, its link and how it opens
 * (type 1 with the share title, content and image).
 */
public class ActivityInfo {

    @SerializedName("img_url")
    private String imageUrl;
    @SerializedName("display_status")
    private int displayStatus;
    @SerializedName("link_url")
    private String url;
    @SerializedName("need_login")
    private int needLogin;
    @SerializedName("open_type")
    private int openType;
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_content")
    private String shareContent;
    @SerializedName("share_image")
    private String shareImage;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when need_login is 1 and no user id is stored.
     */
    public boolean needsLogin() {
        return needLogin == 1 && TextUtils.isEmpty(AppSettings.getInstance().getUserId());
    }

    public int getOpenType() {
        return openType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }
}
