/*
 * Vote limit pair that Gson reads from "vote" and "max", made Parcelable so it can be passed
 * between Android components.
 */
package com.lannevo.gamecommunity.entity.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 投票限制
 */
public class VoteLimit implements Parcelable {

    @SerializedName("vote")
    private int vote;
    @SerializedName("max")
    private int max;

    /**
     * Reads vote before max, the order in which writeToParcel writes them. Both are ints, so
     * swapping the order on either side would silently exchange the two values.
     */
    protected VoteLimit(Parcel in) {
        vote = in.readInt();
        max = in.readInt();
    }

    public static final Creator<VoteLimit> CREATOR = new Creator<VoteLimit>() {
        @Override
        public VoteLimit createFromParcel(Parcel in) {
            return new VoteLimit(in);
        }

        @Override
        public VoteLimit[] newArray(int size) {
            return new VoteLimit[size];
        }
    };

    public int getVote() {
        return vote;
    }

    public int getMax() {
        return max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vote);
        dest.writeInt(max);
    }
}
