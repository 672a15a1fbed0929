/*
 * Gson-mapped wallet summary with two overall totals and the per-currency Currency list, each read
 * through a getter. Absent values stay 0 or null.
 */
package com.lannevo.gamecommunity.model.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletAssets {
    @SerializedName("total")
    private double total;
    @SerializedName("totalUsdt")
    private double totalUsdt;
    @SerializedName("assets")
    private List<Currency> assets;

    public double getTotal() {
        return total;
    }

    public List<Currency> getAssets() {
        return assets;
    }

    public double getTotalUsdt() {
        return totalUsdt;
    }
}
