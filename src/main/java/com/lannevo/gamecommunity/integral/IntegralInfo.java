package com.lannevo.gamecommunity.integral;

import com.google.gson.annotations.SerializedName;

/**
 * The user's points as the points page shows them.
 */
public class IntegralInfo {

    @SerializedName("integral")
    private int integral;

    public int getIntegral() {
        return integral;
    }
}
