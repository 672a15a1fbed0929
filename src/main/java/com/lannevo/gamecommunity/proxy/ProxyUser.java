/*
 * Gson model for the "user" object in the fetchMyTeam response, read through getters only. The
 * amounts (quota, quota_freeze, rebate, recharge, team_recharge) are doubles, and proxy_time stays
 * an unparsed string.
 */
package com.lannevo.gamecommunity.proxy;

import com.google.gson.annotations.SerializedName;

public class ProxyUser {
    @SerializedName("nickname")
    private String nickname;

    @SerializedName("headimgurl")
    private String headImgUrl;

    @SerializedName("proxy_level")
    private int proxyLevel;

    @SerializedName("proxy_time")
    private String proxyTime;

    @SerializedName("phone")
    private String phone;

    /**
     * quota_freeze and quota arrive as separate keys and are returned unchanged; no getter
     * combines them, so any total or difference has to be computed by the caller.
     */
    @SerializedName("quota_freeze")
    private double quotaFreeze;

    @SerializedName("quota")
    private double quota;

    @SerializedName("team_num")
    private int teamNum;

    @SerializedName("rebate")
    private double rebate;

    @SerializedName("team_recharge")
    private double teamRecharge;

    @SerializedName("recharge")
    private double recharge;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getProxyLevel() {
        return proxyLevel;
    }

    public String getProxyTime() {
        return proxyTime;
    }

    public String getPhone() {
        return phone;
    }

    public double getQuotaFreeze() {
        return quotaFreeze;
    }

    public double getQuota() {
        return quota;
    }

    public double getRebate() {
        return rebate;
    }

    public double getTeamRecharge() {
        return teamRecharge;
    }

    public double getRecharge() {
        return recharge;
    }

    public int getTeamNum() {
        return teamNum;
    }
}
