/*
 * Gson wrapper for a topic feed reply, holding a list of forums, a list of topics and one
 * CommunityItem for the community. Each part is null when its key is absent.
 */
package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicResponse {
    @SerializedName("forum")
    private List<Forum> forums;
    @SerializedName("topic")
    private List<Topic> topics;
    @SerializedName("community")
    private CommunityItem community;

    public List<Forum> getForums() {
        return forums;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public CommunityItem getCommunity() {
        return community;
    }
}
