package com.lannevo.gamecommunity.ui.share.view.image;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Told which image of a NineGridImageView was tapped, with the grid's whole list.
 */
public interface ImagePreviewListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
