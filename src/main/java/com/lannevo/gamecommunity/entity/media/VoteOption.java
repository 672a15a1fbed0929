package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a vote with its votes so far; selected is 1 for the option the user chose.
 */
public class VoteOption {

    @SerializedName("option_id")
    private int id;
    @SerializedName("theme")
    private String theme;
    @SerializedName("votes")
    private int votes;
    @SerializedName("percent")
    private String percent;
    @SerializedName("selected")
    private int selectedState;

    public int getId() {
        return id;
    }

    public String getTheme() {
        return theme;
    }

    public int getVotes() {
        return votes;
    }

    public int getVoteCount() {
        return votes;
    }

    public String getPercent() {
        return percent;
    }

    public int getSelectedState() {
        return selectedState;
    }
}
