/*
 * Gson pair of a country name and its code string, with no setters. Both are null when their JSON
 * keys are missing.
 */
package com.lannevo.gamecommunity.model.region;

import com.google.gson.annotations.SerializedName;

public class CountryCode {

    @SerializedName("country")
    private String country;
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

}
