/*
 * Gson fills the three unread counts from the reply, and getCount sums them; a key missing from
 * the reply leaves its count at 0.
 */
package com.lannevo.gamecommunity.model.comment;

import com.google.gson.annotations.SerializedName;

/**
 * Unread messages per page: replies, likes and notices.
 */
public class MessageCountEvent {

    @SerializedName("reply_count")
    private int replyCount;
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("notice_count")
    private int noticeCount;

    public int getReplyCount() {
        return replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    /**
     * All unread messages.
     */
    public int getCount() {
        // Example: 2 replies, 0 likes and 5 notices give 7.
        return replyCount + likeCount + noticeCount;
    }
}
