/*
 * Image entry for a topic that Gson fills from "img" and "topic_index". It also serves the preview
 * library as thumbnail info, supplying its URL and on-screen bounds. The bounds Rect does not come
 * from the JSON: callers set it with setRect before handing the image to the preview, and it
 * travels with the image through the Parcel.
 */
package com.lannevo.gamecommunity.entity.media;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TopicImage implements Parcelable, com.previewlibrary.enitity.IThumbViewInfo {

    @SerializedName("img")
    private String img;
    @SerializedName("topic_index")
    private String topicIndex;

    /**
     * Stays null until setRect is called; getBounds returns it unchanged.
     */
    private Rect rect;

    public static final Creator<TopicImage> CREATOR = new Creator<TopicImage>() {
        @Override
        public TopicImage createFromParcel(Parcel in) {
            return new TopicImage(in);
        }

        @Override
        public TopicImage[] newArray(int size) {
            return new TopicImage[size];
        }
    };

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The no-arg constructor lets code create an image and then fill it through setImg and
     * setRect.
     */
    public TopicImage() {
    }

    protected TopicImage(Parcel in) {
        img = in.readString();
        topicIndex = in.readString();
        // Read last to match writeToParcel. Rect's class loader is passed so the nested Parcelable
        // can be rebuilt, and a rect written as null is read back as null.
        rect = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(topicIndex);
        dest.writeParcelable(rect, flags);
    }

    @Override
    public String getUrl() {
        return img;
    }

    @Override
    public Rect getBounds() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    @Override
    public String getVideoUrl() {
        // Images carry no video, so the preview interface always gets null here.
        return null;
    }
}
