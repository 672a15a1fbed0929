/*
 * Gson model of one coin's ticker on one market. Numeric fields missing from the JSON stay 0, and
 * string fields stay null.
 */
package com.lannevo.gamecommunity.entity.market;

import com.google.gson.annotations.SerializedName;

/**
 * Ticker of a coin on one market: prices in CNY and USD, change and 24 h volume.
 */
public class MarketItem {

    /**
     * The coin symbol and its display title, both as sent by the server.
     */
    @SerializedName("symbol")
    private String symbol;
    @SerializedName("title")
    private String title;
    @SerializedName("cn_price")
    private double cnPrice;
    @SerializedName("us_price")
    private double usPrice;
    @SerializedName("change")
    private double change;
    @SerializedName("volume_24h")
    private double volume24h;

    public String getSymbol() {
        return symbol;
    }

    public String getTitle() {
        return title;
    }

    public double getCnPrice() {
        return cnPrice;
    }

    public double getUsPrice() {
        return usPrice;
    }

    public double getChange() {
        return change;
    }

    public double getVolume24h() {
        return volume24h;
    }
}
