/*
 * Home screen payload that Gson fills from six JSON arrays: banners, topics, communities, games,
 * articles and hot topics. It can also be passed between Android components as a Parcelable. On a
 * Parcel round trip, writeToParcel writes each list as a typed list. The protected constructor
 * then reads them back in the same order through each element type's CREATOR.
 */
package com.lannevo.gamecommunity.entity.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.entity.media.CommunityItem;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.game.GameItem;

import java.util.List;

public class HomePage implements Parcelable {

    @SerializedName("banner")
    private List<BannerItem> banners;
    @SerializedName("topic")
    private List<Topic> topics;
    @SerializedName("community")
    private List<CommunityItem> communities;
    @SerializedName("game")
    private List<GameItem> games;
    @SerializedName("article")
    private List<ArticleItem> articles;
    @SerializedName("hotTopic")
    private List<Topic> hotTopics;

    /**
     * Reads must follow the write order in writeToParcel exactly: banners, hotTopics, topics,
     * communities, games, articles. hotTopics and topics both use Topic.CREATOR, so swapping those
     * two reads would raise no error but would silently exchange the two lists.
     */
    protected HomePage(Parcel in) {
        banners = in.createTypedArrayList(BannerItem.CREATOR);
        hotTopics = in.createTypedArrayList(Topic.CREATOR);
        topics = in.createTypedArrayList(Topic.CREATOR);
        communities = in.createTypedArrayList(CommunityItem.CREATOR);
        games = in.createTypedArrayList(GameItem.CREATOR);
        articles = in.createTypedArrayList(ArticleItem.CREATOR);
    }

    public static final Creator<HomePage> CREATOR = new Creator<HomePage>() {
        @Override
        public HomePage createFromParcel(Parcel in) {
            return new HomePage(in);
        }

        @Override
        public HomePage[] newArray(int size) {
            return new HomePage[size];
        }
    };

    public List<BannerItem> getBanners() {
        return banners;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public List<CommunityItem> getCommunities() {
        return communities;
    }

    public List<GameItem> getGames() {
        return games;
    }

    public List<ArticleItem> getArticles() {
        return articles;
    }

    public List<Topic> getHotTopics() {
        return hotTopics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here differs from the field declaration order, because hotTopics comes second.
        // The constructor mirrors this order, so a new field must be added at the same position in
        // both methods.
        dest.writeTypedList(banners);
        dest.writeTypedList(hotTopics);
        dest.writeTypedList(topics);
        dest.writeTypedList(communities);
        dest.writeTypedList(games);
        dest.writeTypedList(articles);
    }
}
