/*
 * Vote header data that Gson reads from the JSON keys and that can be parcelled between Android
 * components. Only theme, vote id and participant count have getters, with getTitle returning the
 * theme. Start time, end time and logo are kept only so they survive the Parcel round trip.
 */
package com.lannevo.gamecommunity.entity.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoteInfo implements Parcelable {

    @SerializedName("start_time")
    private String startTime;
    @SerializedName("vote_logo")
    private String voteLogo;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("theme")
    private String theme;
    @SerializedName("vote_id")
    private int voteId;
    /**
     * Held as a long and written with writeLong, so the count is not limited to int range.
     */
    @SerializedName("join")
    private long join;

    public String getTitle() {
        return theme;
    }

    public int getVoteId() {
        return voteId;
    }

    public long getJoinCount() {
        return join;
    }

    public static final Creator<VoteInfo> CREATOR = new Creator<VoteInfo>() {
        @Override
        public VoteInfo createFromParcel(Parcel in) {
            return new VoteInfo(in);
        }

        @Override
        public VoteInfo[] newArray(int size) {
            return new VoteInfo[size];
        }
    };

    /**
     * Field order here must mirror writeToParcel: four strings, then an int, then a long.
     * Reordering the string reads would mix up their values without any error.
     */
    protected VoteInfo(Parcel in) {
        startTime = in.readString();
        voteLogo = in.readString();
        endTime = in.readString();
        theme = in.readString();
        voteId = in.readInt();
        join = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(voteLogo);
        dest.writeString(endTime);
        dest.writeString(theme);
        dest.writeInt(voteId);
        dest.writeLong(join);
    }
}
