/*
 * Profile of the user, filled from JSON by Gson through the serialized name on each field. It is
 * Parcelable so it can be passed between components. Apart from setOpenid it only exposes getters,
 * and some parcelled fields, such as level, integral and answerNum, have no getter here.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because a
 * Parcel keeps no field names.
 */
package com.lannevo.gamecommunity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo implements Parcelable {
    /**
     * A JSON key that is absent leaves its field at the Java default: null for strings and lists,
     * 0 for numbers.
     */
    @SerializedName("country")
    private String country;
    /**
     * MedalInfo must be Parcelable, since the list is written with writeTypedList and rebuilt with
     * its CREATOR.
     */
    @SerializedName("medal")
    private List<MedalInfo> medal;
    @SerializedName("level")
    private int level;
    @SerializedName("login")
    private String loginDate;
    @SerializedName("integral")
    private int integral;
    @SerializedName("sex")
    private int sex;
    @SerializedName("city")
    private String city;
    @SerializedName("openid")
    private String openid;

    @SerializedName("useable_integral")
    private int usableIntegral;
    @SerializedName("token")
    private String token;
    @SerializedName("answer_num")
    private int answerNum;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headimgurl")
    private String headImgUrl;
    @SerializedName("phone")
    private String phone;
    @SerializedName("is_super")
    private int isSuper;
    @SerializedName("province")
    private String province;
    @SerializedName("assetsUsdt")
    private double assetsUsdt;
    @SerializedName("signin")
    private int signin;
    @SerializedName("card_reason")
    private String cardReason;
    @SerializedName("id_card_auth")
    private int idCardAuth;
    @SerializedName("assets")
    private double assets;
    @SerializedName("topic")
    private int topic;
    @SerializedName("unclaimed_integral")
    private int unclaimedIntegral;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public String getToken() {
        return token;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public List<MedalInfo> getMedal() {
        return medal;
    }

    public int getTopic() {
        return topic;
    }

    public double getAssets() {
        return assets;
    }


    public int getIdCardAuth() {
        return idCardAuth;
    }

    public String getCardReason() {
        return cardReason;
    }

    public int getSignin() {
        return signin;
    }

    /**
     * Returns the raw int from "is_super", not a boolean; callers compare the number themselves.
     */
    public int isSuper() {
        return isSuper;
    }

    public double getAssetsUsdt() {
        return assetsUsdt;
    }

    public int getUsableIntegral() {
        return usableIntegral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int flags) {
        arg0.writeString(phone);
        arg0.writeInt(level);
        arg0.writeString(openid);
        arg0.writeInt(integral);
        arg0.writeInt(usableIntegral);
        arg0.writeInt(sex);
        arg0.writeString(nickname);
        arg0.writeString(headImgUrl);
        arg0.writeString(loginDate);
        arg0.writeString(token);
        arg0.writeString(country);
        arg0.writeString(province);
        arg0.writeString(city);
        arg0.writeInt(unclaimedIntegral);
        arg0.writeInt(topic);
        arg0.writeInt(idCardAuth);
        arg0.writeString(cardReason);
        arg0.writeDouble(assets);
        arg0.writeDouble(assetsUsdt);
        // writeTypedList accepts a null list, and createTypedArrayList then returns null again, so
        // a missing medal list survives the round trip.
        arg0.writeTypedList(medal);
        arg0.writeInt(signin);
        arg0.writeInt(isSuper);
        arg0.writeInt(answerNum);


    }

    /**
     * Android finds this creator through the public static field named CREATOR when it rebuilds
     * the object from a Parcel.
     */
    public final static Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Used only by CREATOR; each read mirrors the write at the same position in writeToParcel, so
     * both methods must change together.
     */
    protected UserInfo(Parcel arg0) {
        phone = arg0.readString();
        level = arg0.readInt();
        openid = arg0.readString();
        integral = arg0.readInt();
        usableIntegral = arg0.readInt();
        sex = arg0.readInt();
        nickname = arg0.readString();
        headImgUrl = arg0.readString();
        loginDate = arg0.readString();
        token = arg0.readString();
        country = arg0.readString();
        province = arg0.readString();
        city = arg0.readString();
        unclaimedIntegral = arg0.readInt();
        topic = arg0.readInt();
        idCardAuth = arg0.readInt();
        cardReason = arg0.readString();
        assets = arg0.readDouble();
        assetsUsdt = arg0.readDouble();
        // Must stay between assetsUsdt and signin to match where writeToParcel writes the list.
        medal = arg0.createTypedArrayList(MedalInfo.CREATOR);
        signin = arg0.readInt();
        isSuper = arg0.readInt();
        answerNum = arg0.readInt();

    }
}
