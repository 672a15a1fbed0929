package com.lannevo.gamecommunity.ui.share.view.banner.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts the image of one banner entry into the page's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
