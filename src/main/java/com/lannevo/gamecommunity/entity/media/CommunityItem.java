/*
 * Gson model of a community that can be passed through a Parcel. Its seven fields are written and
 * read in one fixed order, and getLogo and getLogoUrl return the same logo url, so either name can
 * be used.
 */
package com.lannevo.gamecommunity.entity.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A community as listed in all-communities, on the home page and at the head of its own page.
 */
public class CommunityItem implements Parcelable {

    @SerializedName("community_id")
    private int id;
    @SerializedName("community_name")
    private String name;
    @SerializedName("community_logo")
    private String logo;
    @SerializedName("community_backdrop")
    private String backgroundUrl;
    @SerializedName("game_url")
    private String gameUrl;
    @SerializedName("summary")
    private String summary;
    /**
     * Number of topics; 0 when the JSON leaves it out.
     */
    @SerializedName("topic_count")
    private int topicCount;

    /**
     * The only constructor. Apart from Parcel rebuilding, instances come from Gson, which can
     * create them without a no-arg constructor.
     */
    protected CommunityItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        logo = in.readString();
        backgroundUrl = in.readString();
        gameUrl = in.readString();
        summary = in.readString();
        topicCount = in.readInt();
    }

    public static final Creator<CommunityItem> CREATOR = new Creator<CommunityItem>() {
        @Override
        public CommunityItem createFromParcel(Parcel in) {
            return new CommunityItem(in);
        }

        @Override
        public CommunityItem[] newArray(int size) {
            return new CommunityItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoUrl() {
        return logo;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getSummary() {
        return summary;
    }

    public int getTopicCount() {
        return topicCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id first and topicCount last as ints; the Parcel constructor reads in this same
        // order.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(backgroundUrl);
        dest.writeString(gameUrl);
        dest.writeString(summary);
        dest.writeInt(topicCount);
    }
}
