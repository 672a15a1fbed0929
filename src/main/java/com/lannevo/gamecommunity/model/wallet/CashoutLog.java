package com.lannevo.gamecommunity.model.wallet;

import com.google.gson.annotations.SerializedName;

/**
 * A cash-out record: amount asked, fee, amount received, both addresses, state (0 waiting,
 * 1 to be pushed, 2 processing, 3 balance too low, 4 done, 5 cancelled, 6 failed) and time.
 */
public class CashoutLog {

    @SerializedName("amount")
    private double amount;
    @SerializedName("fee")
    private double fee;
    @SerializedName("real_amount")
    private double realAmount;
    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;
    @SerializedName("state")
    private int state;
    @SerializedName("create_time")
    private String time;

    public double getAmount() {
        return amount;
    }

    public double getFee() {
        return fee;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
