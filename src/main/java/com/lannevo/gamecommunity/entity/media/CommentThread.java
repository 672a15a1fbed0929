/*
 * Gson binding for one comment thread: the main comment under "comment" and its replies under
 * "child_comment". Both are returned as parsed, so either may be null when its key is missing.
 */
package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论主体
 */
public class CommentThread {
    @SerializedName("comment")
    private Comment comment;
    @SerializedName("child_comment")
    private List<ChildComment> childComments;

    /**
     * 主楼
     */
    public Comment getComment() {
        return comment;
    }

    /**
     * 多个楼层
     */
    public List<ChildComment> getChildComments() {
        return childComments;
    }
}
