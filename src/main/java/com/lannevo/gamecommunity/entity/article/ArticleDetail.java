/*
 * Gson model of an article body as returned by the server. The text is in content, with an
 * optional audio track and cover in audio. ImageItem also serves the image previewer, which reads
 * its url and on-screen bounds, and it can be written to a Parcel.
 */
package com.lannevo.gamecommunity.entity.article;

import android.graphics.Rect;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.List;

/**
 * Body of an article. The content marks where its images and links go with "#&&&&IMAGE" and
 * "#&&&&LINK", in the order of the images and links lists; an empty content format means plain
 * text rather than HTML.
 */
public class ArticleDetail {

    @SerializedName("content")
    private String content;
    @SerializedName("content_format")
    private String contentFormat;
    @SerializedName("audio")
    private Audio audio;
    /**
     * Gson leaves images and links null when the JSON omits them; callers take their entries in
     * marker order.
     */
    @SerializedName("images")
    private List<ImageItem> images;
    @SerializedName("links")
    private List<Link> links;

    public String getContent() {
        return content;
    }

    public String getContentFormat() {
        return contentFormat;
    }

    public Audio getAudio() {
        return audio;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public List<Link> getLinks() {
        return links;
    }

    public static class Audio {
        @SerializedName("audio_url")
        private String audioUrl;
        @SerializedName("cover")
        private String cover;

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getCover() {
            return cover;
        }
    }

    /**
     * An image of the article; bounds (not in the JSON) are its thumbnail's place on screen, for
     * the previewer.
     */
    public static class ImageItem implements IThumbViewInfo {
        @SerializedName("image_url")
        private String imageUrl;

        private Rect bounds;

        /**
         * Reads the fields in the order writeToParcel writes them, url first and then bounds;
         * changing one side without the other breaks the read.
         */
        protected ImageItem(Parcel in) {
            imageUrl = in.readString();
            // Uses Rect's class loader so the framework Rect can be recreated; bounds may be null.
            bounds = in.readParcelable(Rect.class.getClassLoader());
        }

        public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
            @Override
            public ImageItem createFromParcel(Parcel in) {
                return new ImageItem(in);
            }

            @Override
            public ImageItem[] newArray(int size) {
                return new ImageItem[size];
            }
        };

        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public String getUrl() {
            return imageUrl;
        }

        @Override
        public Rect getBounds() {
            return bounds;
        }

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }

        /**
         * Entries are images only, so the previewer gets no video url.
         */
        @Override
        public String getVideoUrl() {
            return null;
        }

        /**
         * 0 because nothing here holds file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeParcelable(bounds, flags);
        }
    }

    public static class Link {
        @SerializedName("link_url")
        private String linkUrl;

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
