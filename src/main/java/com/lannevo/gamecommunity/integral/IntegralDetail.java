package com.lannevo.gamecommunity.integral;

import com.google.gson.annotations.SerializedName;

/**
 * One record of the points history; a spending has a negative reward.
 */
public class IntegralDetail {

    @SerializedName("title")
    private String title;
    @SerializedName("create_time")
    private String time;
    @SerializedName("reward")
    private int reward;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getReward() {
        return reward;
    }
}
