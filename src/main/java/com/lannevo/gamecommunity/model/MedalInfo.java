/*
 * Medal record parsed by Gson that can also be written to an Android Parcel. The parcel
 * constructor and writeToParcel must handle the same ten fields in the same order: ID, type, name,
 * creation time, image, description, progress, maximum, group and level. If they differ, every
 * later field is read from the wrong slot. Because status is not parceled, a medal rebuilt from a
 * parcel starts with status 0.
 */
package com.lannevo.gamecommunity.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class MedalInfo implements android.os.Parcelable {

    @SerializedName("medal_id")
    private int medalId;

    @SerializedName("type")
    private int type;

    @SerializedName("medal_name")
    private String medalName;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("medal_img")
    private String medalImg;

    @SerializedName("desc")
    private String description;

    /**
     * These have no SerializedName, so Gson maps them by their field names; setMaxProgress also
     * lets code set the maximum locally.
     */
    private int progress;
    private int maxProgress;

    @SerializedName("group_id")
    private int groupId;

    @SerializedName("level")
    private int level;

    /**
     * Set locally and not parceled: status 4 marks a medal still flying in.
     */
    private transient int status;

    public MedalInfo() {
    }

    protected MedalInfo(Parcel in) {
        medalId = in.readInt();
        type = in.readInt();
        medalName = in.readString();
        createTime = in.readString();
        medalImg = in.readString();
        description = in.readString();
        progress = in.readInt();
        maxProgress = in.readInt();
        groupId = in.readInt();
        level = in.readInt();
    }

    /**
     * Rebuilds a medal through the parcel constructor; newArray only allocates an empty array of
     * the given size.
     */
    public static final Creator<MedalInfo> CREATOR = new Creator<MedalInfo>() {
        @Override
        public MedalInfo createFromParcel(Parcel in) {
            return new MedalInfo(in);
        }

        @Override
        public MedalInfo[] newArray(int size) {
            return new MedalInfo[size];
        }
    };

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public String getDescription() {
        return description;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public int getType() {
        return type;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No medal carries a bundled icon (0), so the medal image URL is used.
     */
    public int getIconRes() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two medals match when their IDs are equal or when both have type 1. For example, medals
        // 5 and 9 are equal if both are type 1, so indexOf finds the first type-1 medal for any
        // type-1 argument.
        if(obj instanceof MedalInfo){
            MedalInfo medalInfo = (MedalInfo) obj;
            return medalId == medalInfo.medalId || (type==1&&medalInfo.type==1);
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must mirror the read order in the parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(medalId);
        dest.writeInt(type);
        dest.writeString(medalName);
        dest.writeString(createTime);
        dest.writeString(medalImg);
        dest.writeString(description);
        dest.writeInt(progress);
        dest.writeInt(maxProgress);
        dest.writeInt(groupId);
        dest.writeInt(level);
    }
}
