/*
 * Gson fills a gift entry of the reply, and Parcelable lets one gift be handed to another screen.
 * The public no-argument constructor leaves every field at its default, zero or null.
 * writeToParcel and the Parcel constructor list the ten fields in the same order, four ints and
 * six strings interleaved, and any change to one must be mirrored in the other.
 */
package com.lannevo.gamecommunity.ui.dialog.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏礼包（sdk/gift）
 */
public class Gift implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * Kept apart from receivable; nothing here derives one value from the other.
     */
    @SerializedName("left_count")
    private int leftCount;
    @SerializedName("receive_status")
    private int receiveStatus;
    @SerializedName("exchange_code")
    private String exchangeCode;
    @SerializedName("receivable")
    private int receivable;
    @SerializedName("detail")
    private String detail;
    @SerializedName("use_method")
    private String useMethod;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;

    /**
     * Public, unlike the protected Parcel constructor, so callers can create an empty gift.
     */
    public Gift() {
    }

    /**
     * Reads by position: id, title, leftCount, receiveStatus, exchangeCode, receivable, detail,
     * useMethod, startTime, endTime, which is the writeToParcel order.
     */
    protected Gift(Parcel in) {
        id = in.readInt();
        title = in.readString();
        leftCount = in.readInt();
        receiveStatus = in.readInt();
        exchangeCode = in.readString();
        receivable = in.readInt();
        detail = in.readString();
        useMethod = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(leftCount);
        dest.writeInt(receiveStatus);
        dest.writeString(exchangeCode);
        dest.writeInt(receivable);
        dest.writeString(detail);
        dest.writeString(useMethod);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLeftCount() {
        return leftCount;
    }

    /**
     * 1 = 已领取
     */
    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    /**
     * 0 = 已领完
     */
    public int getReceivable() {
        return receivable;
    }

    public String getDetail() {
        return detail;
    }

    public String getUseMethod() {
        return useMethod;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
