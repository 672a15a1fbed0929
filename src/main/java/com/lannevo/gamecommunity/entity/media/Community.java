/*
 * Gson-mapped game community with an id, name, cover, backdrop, colour string, tag and platform
 * lists, and a list of hot topics. getColorValue turns the colour string into an Android colour
 * int. equals identifies a community by id and accepts either another Community or an Integer id.
 */
package com.lannevo.gamecommunity.entity.media;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Community {
    @SerializedName("community_id")
    private int communityId;
    @SerializedName("community_tag")
    private List<Tag> tags;
    @SerializedName("platform")
    private List<Tag> platforms;
    @SerializedName("community_name")
    private String name;
    @SerializedName("community_cover")
    private String cover;
    /**
     * Kept as the raw string from JSON; read it as an int through getColorValue.
     */
    @SerializedName("community_color")
    private String color;
    @SerializedName("community_backdrop")
    private String backdrop;
    @SerializedName("hotTopic")
    private List<Topic> hotTopics;

    public int getCommunityId() {
        return communityId;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getColorValue() {
        // Color.parseColor throws for null or for text such as "#12". The catch then returns a
        // fixed fallback colour instead of failing.
        try {
            return Color.parseColor(color);
        }catch (Exception ex) {
            return Color.parseColor("#8B572A");
        }
    }

    public String getBackdrop() {
        return backdrop;
    }

    public List<Tag> getPlatforms() {
        return platforms;
    }

    public List<Topic> getHotTopics() {
        return hotTopics;
    }

    public void setHotTopics(List<Topic> hotTopics) {
        this.hotTopics = hotTopics;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    /**
     * One class serves both the tags and the platforms lists. Each JSON object may put its text
     * under tag or under platform, and Gson reads either key into this field.
     */
    public static class Tag {
        @SerializedName(value = "tag", alternate = "platform")
        private String tag;

        public String getTag() {
            return tag;
        }
    }

    /**
     * Ids decide equality: community.equals(5) is true when communityId is 5, and so is a
     * comparison with another Community whose id is 5. Other argument types fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Community) {
            return ((Community) obj).communityId == communityId;
        }else if(obj instanceof Integer) {
            return ((int) obj) == communityId;
        }
        return super.equals(obj);
    }
}
