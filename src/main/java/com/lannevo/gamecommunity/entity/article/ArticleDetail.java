package com.lannevo.gamecommunity.entity.article;

import com.google.gson.annotations.SerializedName;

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
    @SerializedName("images")
    private List<Image> images;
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

    public List<Image> getImages() {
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

    public static class Image {
        @SerializedName("image_url")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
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
