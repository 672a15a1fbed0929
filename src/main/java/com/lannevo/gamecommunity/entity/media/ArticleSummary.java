package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

/**
 * The article a message refers to, with the floor of the comment it is about.
 */
public class ArticleSummary {

    @SerializedName("topic_index")
    private String id;
    @SerializedName("floor")
    private String floor;
    @SerializedName("thumbnail")
    private String imageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String description;

    public String getId() {
        return id;
    }

    public String getFloor() {
        return floor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
