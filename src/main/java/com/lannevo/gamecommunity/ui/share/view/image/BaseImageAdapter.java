package com.lannevo.gamecommunity.ui.share.view.image;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Makes and fills the image views of a NineGridImageView.
 */
public abstract class BaseImageAdapter<T> {

    protected ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected abstract void loadImage(Context context, ImageView imageView, T t);

    /** Shows the image at position of the list in the given view. */
    protected void bindImages(Context context, ImageView imageView, int position, List<T> list) {
        loadImage(context, imageView, list.get(position));
    }
}
