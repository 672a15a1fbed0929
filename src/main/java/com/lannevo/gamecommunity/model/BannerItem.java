/*
 * Gson-mapped banner entry with an image URL, a link URL and a login flag that is checked against
 * the stored user ID.
 */
package com.lannevo.gamecommunity.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.ui.AppSettings;

public class BannerItem {

    @SerializedName("img_url")
    private String imgUrl;

    @SerializedName("link_url")
    private String linkUrl;

    @SerializedName("need_login")
    private int needLogin;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * True only when the server flag is 1 and no user ID is stored; a logged-in user or any other
     * flag value gives false.
     */
    public boolean isLoginRequired() {
        boolean required = false;
        if (1 == needLogin) {
            required = TextUtils.isEmpty(AppSettings.getInstance().getUserId());
        }
        return required;
    }
}
