/*
 * Gson-mapped transfer entry with amount, gas fee, destination, integer state and a time string,
 * all read-only through getters.
 */
package com.lannevo.gamecommunity.model.wallet;

import com.google.gson.annotations.SerializedName;

public class Transaction {
    @SerializedName("amount")
    private double amount;
    @SerializedName("gas")
    private double gas;
    @SerializedName("to")
    private String to;
    /**
     * The raw integer state from JSON is not interpreted in this class.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("tx_time")
    private String txTime;

    public double getAmount() {
        return amount;
    }

    public double getGas() {
        return gas;
    }

    public String getTo() {
        return to;
    }

    public int getState() {
        return state;
    }

    public String getTxTime() {
        return txTime;
    }
}
