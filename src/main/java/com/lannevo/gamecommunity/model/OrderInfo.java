/*
 * Order result with a URL and an order number, filled by Gson and carried through a Parcel; both
 * strings are written and read in the same order. The only constructor is protected, so other code
 * gets instances through CREATOR or deserialization. orderNo has no getter in this class and is
 * carried only in the parcel.
 */
package com.lannevo.gamecommunity.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class OrderInfo implements android.os.Parcelable {

    @SerializedName("url")
    private String url;

    @SerializedName("order_no")
    private String orderNo;

    protected OrderInfo(Parcel in) {
        url = in.readString();
        orderNo = in.readString();
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(orderNo);
    }
}
