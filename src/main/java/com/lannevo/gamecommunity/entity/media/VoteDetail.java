/*
 * Gson binding for a vote page: the summary object, its option list and an integer status. The
 * getters are named getInfo, getOptions and getVoteState, which differ from the JSON keys.
 */
package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoteDetail {

    @SerializedName("vote")
    private VoteSummary vote;
    @SerializedName("detail")
    private List<VoteOption> detail;
    @SerializedName("status")
    private int status;

    public VoteSummary getInfo() {
        return vote;
    }

    public List<VoteOption> getOptions() {
        return detail;
    }

    public int getVoteState() {
        return status;
    }
}
