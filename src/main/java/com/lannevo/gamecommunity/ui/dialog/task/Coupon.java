/*
 * Gson maps a coupon entry of the reply onto these fields. Amounts and times stay strings exactly
 * as the server sends them, so any arithmetic or date handling is left to the caller, and with no
 * setters an instance only changes through Gson.
 */
package com.lannevo.gamecommunity.ui.dialog.task;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏优惠券（sdk/coupon）
 */
public class Coupon {
    @SerializedName("id")
    private int id;
    @SerializedName("amount")
    private String amount;
    @SerializedName("coin_name")
    private String coinName;
    @SerializedName("limit_amount")
    private String limitAmount;
    @SerializedName("use_start_time")
    private String useStartTime;
    @SerializedName("use_end_time")
    private String useEndTime;
    @SerializedName("receive_start_time")
    private String receiveStartTime;
    @SerializedName("receive_end_time")
    private String receiveEndTime;
    /**
     * An int, so a reply without the receive_status key leaves it at 0.
     */
    @SerializedName("receive_status")
    private int receiveStatus;

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getReceiveStartTime() {
        return receiveStartTime;
    }

    public String getReceiveEndTime() {
        return receiveEndTime;
    }

    /**
     * 1 = 已领取
     */
    public int getReceiveStatus() {
        return receiveStatus;
    }
}
