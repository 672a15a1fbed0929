/*
 * Instances are built with ShareParamsBuilder: each setter stores one value and returns the
 * builder for chaining, and build copies the current values into a new ShareParams, so later
 * builder changes do not reach an instance already built. The class is Parcelable so it can be
 * passed to the share dialog, and the Parcel constructor reads the six fields in the same order
 * writeToParcel writes them.
 */
package com.lannevo.gamecommunity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the share dialog shares: the type picks the entries and, for types 1 to 3, builds the link
 * from the id; other types share the given url.
 */
public class ShareParams implements Parcelable {

    private int type;
    private String title;
    private String id;
    private String shareUrl;
    private String imageUrl;
    private String description;

    /**
     * Private, so build and the Parcel constructor are the only ways to create one; builder.url
     * lands in shareUrl and builder.desc in description.
     */
    private ShareParams(ShareParamsBuilder builder) {
        type = builder.type;
        title = builder.title;
        id = builder.id;
        shareUrl = builder.url;
        imageUrl = builder.imageUrl;
        description = builder.desc;
    }

    /**
     * Order must match writeToParcel: type, title, id, shareUrl, imageUrl, description; any of the
     * strings may come back null.
     */
    protected ShareParams(Parcel in) {
        type = in.readInt();
        title = in.readString();
        id = in.readString();
        shareUrl = in.readString();
        imageUrl = in.readString();
        description = in.readString();
    }

    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(shareUrl);
        dest.writeString(imageUrl);
        dest.writeString(description);
    }

    /**
     * Setters that are never called leave type at 0 and every string null; nothing is checked when
     * build runs.
     */
    public static class ShareParamsBuilder {
        private int type;
        private String title;
        private String id;
        private String url;
        private String imageUrl;
        private String desc;

        public ShareParamsBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ShareParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareParamsBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public ShareParamsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareParamsBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareParamsBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        /**
         * Each call creates a fresh instance from the current values, so one builder can produce
         * several instances.
         */
        public ShareParams build() {
            return new ShareParams(this);
        }
    }
}
