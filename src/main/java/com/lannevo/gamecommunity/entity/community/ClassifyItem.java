package com.lannevo.gamecommunity.entity.community;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.entity.media.TopicImage;

import java.util.List;

/**
 * A community row of the category page: its avatar, tags, link and the images of its latest
 * topics.
 */
public class ClassifyItem {

    @SerializedName("name")
    private String name;
    @SerializedName("link")
    private String link;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("tags")
    private List<Tag> tags;
    @SerializedName("topics")
    private List<TopicImage> topics;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<TopicImage> getTopics() {
        return topics;
    }

    public static class Tag {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
