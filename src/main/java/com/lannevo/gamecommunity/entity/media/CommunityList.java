/*
 * Gson wrapper whose all key holds the full list of Community objects. The nested CommunityItem is
 * a lighter record of id, name and logo. It accepts two key spellings for the id and for the name,
 * so payloads using either spelling can be read into it.
 */
package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityList {
    public static class CommunityItem {
        @SerializedName(value = "community_id", alternate = "type_id")
        private int communityId;
        @SerializedName(value = "community_name", alternate = "name")
        private String communityName;
        @SerializedName("community_logo")
        private String communityLogo;

        public int getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunityLogo() {
            return communityLogo;
        }
    }

    @SerializedName("all")
    private List<Community> communities;

    public List<Community> getCommunities() {
        return communities;
    }
}
