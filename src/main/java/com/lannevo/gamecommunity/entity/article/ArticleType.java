package com.lannevo.gamecommunity.entity.article;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of column article to filter the list by; id 0 stands for all kinds.
 */
public class ArticleType {

    @SerializedName("type_id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
