/*
 * Parcelable block pairing a URL with text content. Gson fills it from "url" and "content", and it
 * is rebuilt from a Parcel through CREATOR.
 */
package com.lannevo.gamecommunity.entity.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContentBlock implements Parcelable {

    @SerializedName("url")
    private String url;
    @SerializedName("content")
    private String content;

    public static final Creator<ContentBlock> CREATOR = new Creator<ContentBlock>() {
        @Override
        public ContentBlock createFromParcel(Parcel in) {
            return new ContentBlock(in);
        }

        @Override
        public ContentBlock[] newArray(int size) {
            return new ContentBlock[size];
        }
    };

    /**
     * Reads url then content, matching the write order in writeToParcel. A null string written is
     * read back as null.
     */
    protected ContentBlock(Parcel in) {
        url = in.readString();
        content = in.readString();
    }

    /**
     * Only url has a getter; content is carried through parcelling but is not exposed.
     */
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
        dest.writeString(content);
    }
}
