/*
 * Parcelable, Gson-mapped wallet asset for one currency. It holds id, name, symbol, logo, balances
 * in its own units, converted totals, withdrawal minimum and fee, and integer recharge and
 * withdraw status flags. The name-only constructor builds a bare instance, and equals matches on
 * name, so such an instance or a plain String can be compared with loaded currencies. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.lannevo.gamecommunity.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Currency implements Parcelable {
    @SerializedName("currencyId")
    private int currencyId;
    @SerializedName("name")
    private String name;
    @SerializedName("symbol")
    private String symbol;
    @SerializedName("logo")
    private String logo;
    @SerializedName("total")
    private double total;
    /**
     * The JSON key is spelled useable, while the field and its getter use usable.
     */
    @SerializedName("useable")
    private double usable;
    @SerializedName("totalCny")
    private double totalCny;
    @SerializedName("totalUsdt")
    private double totalUsdt;
    @SerializedName("withdraw_min")
    private double withdrawMin;
    @SerializedName("recharge_status")
    private int rechargeStatus;
    @SerializedName("withdraw_status")
    private int withdrawStatus;
    @SerializedName("withdraw_fee")
    private double withdrawFee;

    /**
     * Only name is set: every numeric field stays 0 and the other strings stay null. That is
     * enough for equality checks, because equals compares names only.
     */
    public Currency(String name) {
        this.name = name;
    }

    /**
     * Reads the twelve fields in writeToParcel's order. Both methods must change together, or
     * later values land in the wrong fields.
     */
    protected Currency(Parcel in) {
        currencyId = in.readInt();
        name = in.readString();
        symbol = in.readString();
        logo = in.readString();
        total = in.readDouble();
        usable = in.readDouble();
        totalCny = in.readDouble();
        totalUsdt = in.readDouble();
        withdrawMin = in.readDouble();
        rechargeStatus = in.readInt();
        withdrawStatus = in.readInt();
        withdrawFee = in.readDouble();
    }

    /**
     * Writes ints, strings and doubles in a fixed sequence that the Parcel constructor reads back
     * one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currencyId);
        dest.writeString(name);
        dest.writeString(symbol);
        dest.writeString(logo);
        dest.writeDouble(total);
        dest.writeDouble(usable);
        dest.writeDouble(totalCny);
        dest.writeDouble(totalUsdt);
        dest.writeDouble(withdrawMin);
        dest.writeInt(rechargeStatus);
        dest.writeInt(withdrawStatus);
        dest.writeDouble(withdrawFee);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel rebuild Currency objects and arrays through the protected constructor.
     */
    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    public int getCurrencyId() {
        return currencyId;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getLogo() {
        return logo;
    }

    public double getTotalCny() {
        return totalCny;
    }

    public double getUsable() {
        return usable;
    }

    public double getWithdrawFee() {
        return withdrawFee;
    }

    public double getWithdrawMin() {
        return withdrawMin;
    }

    public int getRechargeStatus() {
        return rechargeStatus;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public double getTotalUsdt() {
        return totalUsdt;
    }

    /**
     * Equality depends on name alone: another Currency with the same name matches, and so does a
     * String equal to name. For example, new Currency("ABC") equals a loaded currency named ABC
     * whatever its balances.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Currency) {
            return ((Currency) obj).name.equals(name);
        } else if(obj instanceof String){
            return ((String) obj).equals(name);
        }
        return super.equals(obj);
    }
}
