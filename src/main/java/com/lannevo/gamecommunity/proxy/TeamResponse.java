/*
 * Gson payload of fetchMyTeam: the requester's ProxyUser under "user" and its TeamMember list
 * under "team".
 */
package com.lannevo.gamecommunity.proxy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamResponse {
    @SerializedName("user")
    private ProxyUser user;

    @SerializedName("team")
    private List<TeamMember> team;

    public ProxyUser getUser() {
        return user;
    }

    public List<TeamMember> getTeam() {
        return team;
    }
}
