/*
 * Gson model for one entry of the "team" list in the fetchMyTeam response. It shares the nickname,
 * phone, proxy_level, recharge and headimgurl keys with ProxyUser and adds create_time, which is
 * kept as the raw string.
 */
package com.lannevo.gamecommunity.proxy;

import com.google.gson.annotations.SerializedName;

public class TeamMember {
    @SerializedName("nickname")
    private String nickname;

    @SerializedName("phone")
    private String phone;

    @SerializedName("proxy_level")
    private int proxyLevel;

    @SerializedName("recharge")
    private double recharge;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("headimgurl")
    private String headImgUrl;

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getProxyLevel() {
        return proxyLevel;
    }

    public double getRecharge() {
        return recharge;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
