/*
 * Holds one banner or poster, filled by Gson from the server or built locally from a drawable id.
 * Screens read its image, link and open type to decide what a tap does, call isLoginRequired to
 * check login first, and use the share fields when the opened page is shared. It is Parcelable and
 * writes all thirteen fields in one fixed order.
 */
package com.lannevo.gamecommunity.entity.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.ui.AppSettings;

/**
 * Banner of the home, wallet, mine and game pages, and poster of the share page. Open type 1 opens
 * the link with the share title, content and image. A bundled poster carries only a drawable id.
 */
public class BannerItem implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String description;
    @SerializedName("img_url")
    private String imageUrl;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("link_url")
    private String url;
    /**
     * 1 means the banner needs a signed-in user; any other value does not.
     */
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
    @SerializedName("app_id")
    private String appId;
    @SerializedName("key")
    private String key;

    /**
     * Drawable of a bundled poster; banners from the server leave it at 0.
     */
    private int resId;

    /**
     * For a local poster every other field stays null or 0, so callers check resId before using
     * the urls.
     */
    public BannerItem(int resId) {
        this.resId = resId;
    }

    /**
     * Mirrors writeToParcel field by field; the int reads of needLogin, openType and resId must
     * stay in the same positions.
     */
    protected BannerItem(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        iconUrl = in.readString();
        url = in.readString();
        needLogin = in.readInt();
        openType = in.readInt();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareImage = in.readString();
        appId = in.readString();
        key = in.readString();
        resId = in.readInt();
    }

    public static final Creator<BannerItem> CREATOR = new Creator<BannerItem>() {
        @Override
        public BannerItem createFromParcel(Parcel in) {
            return new BannerItem(in);
        }

        @Override
        public BannerItem[] newArray(int size) {
            return new BannerItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when need_login is 1 and no user id is stored.
     */
    public boolean isLoginRequired() {
        // Checked at call time. For example, need_login 1 with an empty user id gives true, and
        // the same banner gives false once a user id is stored; need_login 0 never requires login.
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

    public String getAppId() {
        return appId;
    }

    public String getKey() {
        return key;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(iconUrl);
        dest.writeString(url);
        dest.writeInt(needLogin);
        dest.writeInt(openType);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareImage);
        dest.writeString(appId);
        dest.writeString(key);
        dest.writeInt(resId);
    }
}
