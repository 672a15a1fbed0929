/*
 * Gson-mapped wallet history entry with time, id, type, a status code and text, amount and
 * description. Its state can be updated locally. equals identifies a record by id and accepts
 * another record or an Integer id.
 */
package com.lannevo.gamecommunity.model.wallet;

import com.google.gson.annotations.SerializedName;

public class TransactionRecord {
    @SerializedName("time")
    private String time;
    @SerializedName("id")
    private int id;
    /**
     * Filled from state or from status, whichever key the payload uses.
     */
    @SerializedName(value = "state", alternate = {"status"})
    private int state;
    @SerializedName("type")
    private int type;
    @SerializedName("statusDesc")
    private String statusDesc;
    @SerializedName("amount")
    private double amount;
    @SerializedName("desc")
    private String desc;

    public String getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public double getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * record.equals(12) is true when id is 12, as is a comparison with another record whose id is
     * 12. Other argument types fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TransactionRecord) {
            return ((TransactionRecord) obj).id == id;
        } else if (obj instanceof Integer) {
            return ((int) obj) == id;
        }
        return super.equals(obj);
    }
}
