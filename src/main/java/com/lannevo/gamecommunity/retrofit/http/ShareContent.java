package com.lannevo.gamecommunity.retrofit.http;

/**
 * Implementers expose just the game's app id and its app key (getUrl2).
 */
public interface ShareContent {
    String getAppId();
    String getUrl2();
}
