/*
 * Gson wrapper exposing a single address string read from the address key.
 */
package com.lannevo.gamecommunity.model.wallet;

import com.google.gson.annotations.SerializedName;

public class WalletAddress {

    @SerializedName("address")
    String address;

    public String getAddress() {
        return address;
    }

}
