package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

/**
 * Head of a vote page: theme, status (1 open, 0 ended), number of voters and end time.
 */
public class VoteSummary {

    @SerializedName("theme")
    private String theme;
    @SerializedName("status")
    private int status;
    @SerializedName("join")
    private long voteNumber;
    @SerializedName("end_time")
    private String time;

    public String getTheme() {
        return theme;
    }

    public int getStatus() {
        return status;
    }

    public long getVoteNumber() {
        return voteNumber;
    }

    public String getTime() {
        return time;
    }
}
