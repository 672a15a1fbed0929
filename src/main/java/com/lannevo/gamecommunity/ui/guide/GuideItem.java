/*
 * Holds one guide page's text and image drawable IDs, both 0 until their setters are called.
 */
package com.lannevo.gamecommunity.ui.guide;

public class GuideItem {

    private int textResId, imageResId;

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
