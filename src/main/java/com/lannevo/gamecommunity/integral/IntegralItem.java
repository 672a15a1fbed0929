package com.lannevo.gamecommunity.integral;

import com.google.gson.annotations.SerializedName;

/**
 * A limited-time task: its row order, the reward kind (total 2 is a reward video) and the pages
 * it links to.
 */
public class IntegralItem {

    @SerializedName("total")
    private int total;
    @SerializedName("order")
    private int order;
    @SerializedName("url")
    private String url;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("detail_url")
    private String detailUrl;
    @SerializedName("content")
    private String content;
    @SerializedName("desc")
    private String description;

    public int getTotal() {
        return total;
    }

    public int getOrder() {
        return order;
    }

    public String getUrl() {
        return url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }
}
