package com.lannevo.gamecommunity.model;

import com.google.gson.annotations.SerializedName;

/**
 * Extra data of a push: type 1 messages, 2 points, 3 web page (url), 4 community (communityId),
 * 5 topic (topicId).
 */
public class PushMessage {

    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;
    @SerializedName("community_id")
    private int communityId;
    @SerializedName("topic_index")
    private String topicId;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getTopicId() {
        return topicId;
    }
}
