/*
 * Gson-mapped market quote for one coin that also serves as a TextBannerItem. A text banner reads
 * it through getSymbol, getPriceText and getChangeText, which build display strings from the raw
 * currency, price and change fields using StringUtils.
 */
package com.lannevo.gamecommunity.entity.market;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.ui.share.view.textbanner.TextBannerItem;
import com.lannevo.gamecommunity.utils.StringUtils;

public class MarketCoin implements TextBannerItem {

    @SerializedName("currency")
    private String currency;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("price")
    private double price;

    @SerializedName("change")
    private double change;

    @SerializedName("marketCap")
    private double marketCap;

    public String getCurrency() {
        return currency;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public double getPrice() {
        return price;
    }

    public double getChange() {
        return change;
    }

    public double getMarketCap() {
        return marketCap;
    }

    @Override
    public String getPriceText() {
        // Puts the yuan sign in front of the price as formatted by StringUtils.formatNumber.
        return "¥" + StringUtils.formatNumber(getPrice());
    }

    @Override
    public String getSymbol() {
        return getCurrency();
    }

    @Override
    public String getChangeText() {
        // Whatever the sign of change, the result is formatDecimal's text followed by a percent
        // sign.
        return getChange() >= 0 ? StringUtils.formatDecimal(getChange()) + "%" : StringUtils.formatDecimal(getChange()) + "%";
    }
}
