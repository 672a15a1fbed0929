package com.lannevo.gamecommunity.retrofit.http;

/**
 * Implementers expose just a title and a URL.
 */
public interface ShareContent {
    String getTitle();
    String getUrl();
}
