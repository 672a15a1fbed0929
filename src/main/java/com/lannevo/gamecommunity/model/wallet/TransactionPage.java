/*
 * Gson wrapper that unwraps the pageData key into a list of TransactionRecord entries.
 */
package com.lannevo.gamecommunity.model.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionPage {
    @SerializedName("pageData")
    private List<TransactionRecord> pageData;

    public List<TransactionRecord> getPageData() {
        return pageData;
    }
}
