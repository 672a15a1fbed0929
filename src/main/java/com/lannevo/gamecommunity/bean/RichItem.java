package com.lannevo.gamecommunity.bean;

/**
 * One row of an article body: type 1 text, 2 image, 3 link, 6 audio; 4 and 5 close the body.
 * plainText marks text that is shown as is rather than as HTML.
 */
public class RichItem {

    private int type;
    private String text;
    private boolean plainText;
    private String imageUrl;
    private int imageIndex;
    private String link;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPlainText(boolean plainText) {
        this.plainText = plainText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
