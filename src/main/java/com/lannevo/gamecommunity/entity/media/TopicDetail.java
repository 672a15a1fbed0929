/*
 * Gson binding for a topic page with its comments. The detail object may arrive under either
 * "topic" or "article", and both fill the same field.
 */
package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicDetail {

    @SerializedName(value = "topic", alternate = {
            "article",
    })
    private Topic topic;
    @SerializedName("comment")
    private List<Comment> comments;

    public Topic getTopic() {
        return topic;
    }

    public List<Comment> getComments() {
        // Returns a new empty list instead of null when no "comment" key was present. Items added
        // to that returned list are not kept.
        return comments == null ? new ArrayList<Comment>() : comments;
    }
}
