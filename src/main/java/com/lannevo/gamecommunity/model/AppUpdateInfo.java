/*
 * Update description read from JSON by Gson using the serialized names and passed between
 * components as a Parcelable.
 */
package com.lannevo.gamecommunity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppUpdateInfo implements Parcelable {
    @SerializedName("type")
    private int type;
    @SerializedName("apkurl")
    private String apkUrl;
    @SerializedName("version")
    private String version;
    @SerializedName("size")
    private float size;
    @SerializedName("desc")
    private String desc;

    /**
     * Only type 3 counts as a forced update; every other value, including the default 0, does not.
     */
    public boolean isForceUpdate(){
        return type == 3;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int flags) {
        // The write order apkUrl, size, type, version, desc must match the read order in the
        // Parcel constructor, since a Parcel is read by position.
        arg0.writeString(apkUrl);
        arg0.writeFloat(size);
        arg0.writeInt(type);
        arg0.writeString(version);
        arg0.writeString(desc);
    }

    public final static Creator<AppUpdateInfo> CREATOR = new Creator<AppUpdateInfo>() {
        @Override
        public AppUpdateInfo createFromParcel(Parcel source) {
            return new AppUpdateInfo(source);
        }

        @Override
        public AppUpdateInfo[] newArray(int size) {
            return new AppUpdateInfo[size];
        }
    };

    /**
     * Used only by CREATOR; a field added to writeToParcel must be read here at the same position.
     */
    protected AppUpdateInfo(Parcel arg0) {
        apkUrl = arg0.readString();
        size = arg0.readFloat();
        type = arg0.readInt();
        version = arg0.readString();
        desc = arg0.readString();
    }
}
