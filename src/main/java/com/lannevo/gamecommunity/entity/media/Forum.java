/*
 * Gson-mapped forum entry holding only a name and a numeric id, read through getters.
 */
package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

public class Forum {
    @SerializedName("forum_name")
    private String forumName;
    @SerializedName("forum_id")
    private int forumId;

    public String getForumName() {
        return forumName;
    }

    public int getForumId() {
        return forumId;
    }
}
