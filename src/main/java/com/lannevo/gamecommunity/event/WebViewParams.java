package com.lannevo.gamecommunity.event;

/**
 * Share title, description and image handed to the web page of a banner or activity.
 */
public class WebViewParams {

    private String title;
    private String desc;
    private String imageUrl;

    public WebViewParams(String title, String desc, String imageUrl) {
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
