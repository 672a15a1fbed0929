/*
 * Gson binding for an article feed that keeps the JSON "top" array apart from the regular
 * "article" array. Either list is null when its key is absent.
 */
package com.lannevo.gamecommunity.entity.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleList {

    @SerializedName("top")
    private List<ArticleItem> top;
    @SerializedName("article")
    private List<ArticleItem> articles;

    public List<ArticleItem> getTop() {
        return top;
    }

    public List<ArticleItem> getArticles() {
        return articles;
    }

}
