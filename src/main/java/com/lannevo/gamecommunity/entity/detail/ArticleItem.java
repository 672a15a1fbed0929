/*
 * Gson-filled, Parcelable summary of a column article. Every field is a string as the server sends
 * it, and the fields are written to and read from a Parcel in one fixed order. getTime turns the
 * publish time into a Date.
 */
package com.lannevo.gamecommunity.entity.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Column article as listed in the column pages, the home feed and the article banners.
 */
public class ArticleItem implements Parcelable {

    @SerializedName("topic_index")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail")
    private String image;
    @SerializedName("author")
    private String source;
    @SerializedName("create_time")
    private String publishTime;
    @SerializedName("read_count")
    private String readCount;

    /**
     * No-arg constructor for items built in code or by Gson.
     */
    public ArticleItem() {
    }

    /**
     * Reads the six fields in exactly the order writeToParcel writes them; the two lists must
     * change together.
     */
    protected ArticleItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        source = in.readString();
        publishTime = in.readString();
        readCount = in.readString();
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            return new ArticleItem(in);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * The publish time ("yyyy-MM-dd HH:mm:ss") as a Date; now when it is missing or does not
     * parse.
     */
    public Date getTime() {
        if (publishTime != null) {
            try {
                // A new formatter is made on each call because SimpleDateFormat is not
                // thread-safe. parse reads only the leading text, so a value with extra characters
                // after the seconds still parses.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).parse(publishTime);
            } catch (ParseException e) {
                // A malformed value falls through to now, so the item shows as just published
                // instead of failing.
                e.printStackTrace();
            }
        }
        return new Date();
    }

    public String getReadCount() {
        return readCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(source);
        dest.writeString(publishTime);
        dest.writeString(readCount);
    }
}
