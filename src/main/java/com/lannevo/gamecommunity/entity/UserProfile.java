/*
 * Gson-mapped profile payload that bundles medals, a points object, an app update notice and two
 * integer status flags, all read back through plain getters. Its one derived value, showsIntegral,
 * ranks these parts so that points count only when there is no update notice and no medal.
 * IntegralInfo is the nested points object, with its amount taken from the integral key inside it.
 */
package com.lannevo.gamecommunity.entity;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.model.MedalInfo;

import java.util.List;

public class UserProfile {
    @SerializedName("medal")
    private List<MedalInfo> medals;
    @SerializedName("integral")
    private IntegralInfo integral;
    @SerializedName("version")
    private AppUpdateInfo version;

    @SerializedName("storeStatus")
    private int storeStatus;

    @SerializedName("praiseStatus")
    private int praiseStatus;

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public IntegralInfo getIntegral() {
        return integral;
    }

    public AppUpdateInfo getVersion() {
        return version;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    /**
     * The points reach their dialog only when no version notice or medals take its place.
     */
    public boolean showsIntegral() {
        // A null medal list counts the same as an empty one. For example, points present with
        // version null and medals [] gives true, while adding one medal gives false.
        return integral != null && version == null && (medals == null || medals.isEmpty());
    }

    public static class IntegralInfo {
        @SerializedName("integral")
        private int points;

        @SerializedName("type")
        private String type;

        public int getPoints() {
            return points;
        }

        public String getType() {
            return type;
        }
    }

}
