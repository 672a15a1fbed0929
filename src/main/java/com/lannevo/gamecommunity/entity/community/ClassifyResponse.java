package com.lannevo.gamecommunity.entity.community;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The category page: its community rows and the strip of linked entries at its head.
 */
public class ClassifyResponse {

    @SerializedName("classify")
    private List<ClassifyItem> classifyList;
    @SerializedName("head")
    private List<TopicItem> headList;

    public List<ClassifyItem> getClassifyList() {
        return classifyList;
    }

    public List<TopicItem> getHeadList() {
        return headList;
    }

    public static class TopicItem {
        @SerializedName("link")
        private String link;

        public String getLink() {
            return link;
        }
    }
}
