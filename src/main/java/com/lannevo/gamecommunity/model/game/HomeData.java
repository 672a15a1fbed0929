/*
 * Gson binding for the game home screen. It holds five GameInfo lists keyed carousel, hot, new,
 * recommend and leisure, plus a banner list and a game type list. Each getter returns its list as
 * parsed, which is null when the key is absent.
 */
package com.lannevo.gamecommunity.model.game;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.entity.detail.BannerItem;

import java.util.List;

public class HomeData {

    @SerializedName("carousel")
    private List<GameInfo> carousel;
    @SerializedName("hot")
    private List<GameInfo> hot;
    /**
     * The JSON key "new" is a Java keyword, so the field is named newGames and mapped by
     * annotation.
     */
    @SerializedName("new")
    private List<GameInfo> newGames;
    @SerializedName("recommend")
    private List<GameInfo> recommend;
    @SerializedName("leisure")
    private List<GameInfo> leisure;
    @SerializedName("banner")
    private List<BannerItem> banner;
    @SerializedName("gametype")
    private List<GameInfo> gameTypes;

    public List<GameInfo> getCarousel() {
        return carousel;
    }

    public List<GameInfo> getHot() {
        return hot;
    }

    public List<GameInfo> getNewGames() {
        return newGames;
    }

    public List<GameInfo> getRecommend() {
        return recommend;
    }

    public List<GameInfo> getLeisure() {
        return leisure;
    }

    public List<BannerItem> getBanner() {
        return banner;
    }

    public List<GameInfo> getGameTypes() {
        return gameTypes;
    }

}
