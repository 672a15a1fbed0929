package com.lannevo.gamecommunity.entity.article;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.entity.media.Comment;

import java.util.List;

/**
 * An article with one page of its comments.
 */
public class ArticleDetailResponse {

    @SerializedName("detail")
    private ArticleDetail detail;
    @SerializedName("comment")
    private List<Comment> comments;

    public ArticleDetail getDetail() {
        return detail;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
