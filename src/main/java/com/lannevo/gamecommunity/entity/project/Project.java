/*
 * Gson model of a project card with its vote number and the user's support state. setSupportState
 * lets code change that state without a new server reply.
 */
package com.lannevo.gamecommunity.entity.project;

import com.google.gson.annotations.SerializedName;

/**
 * A listed project; supportState is 1 once the user supported it.
 */
public class Project {

    @SerializedName("project_id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("img_url")
    private String imageUrl;
    @SerializedName("desc")
    private String description;
    @SerializedName("vote_number")
    private int voteNumber;
    /**
     * Any value other than 1 means not yet supported; 0 when absent.
     */
    @SerializedName("support_state")
    private int supportState;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same value as getDescription under another name.
     */
    public String getDescribe() {
        return description;
    }

    public int getVoteNumber() {
        return voteNumber;
    }

    public int getSupportState() {
        return supportState;
    }

    public void setSupportState(int supportState) {
        this.supportState = supportState;
    }
}
