/*
 * Fills image-grid cells with TopicImage pictures. The adapter takes its view creation and binding
 * from BaseImageAdapter and overrides only how each picture is loaded. Each URL chooses between a
 * Glide load with a placeholder and the bare placeholder drawable.
 */
package com.lannevo.gamecommunity.ui.share.imagegrid;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.ui.share.view.image.BaseImageAdapter;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class ShareImageAdapter extends BaseImageAdapter<TopicImage> {


    @Override
    protected ImageView createImageView(Context context) {
        return super.createImageView(context);
    }

    @Override
    protected void loadImage(Context context, ImageView imageView, TopicImage topicImage) {
        String url = topicImage.getImg();
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.contains("storage"))){
            // For http(s) URLs, the appended query string asks the image host for a processed
            // thumbnail instead of the original image. Local paths are loaded as they are.
            boolean isRemote = url.startsWith("http://") || url.startsWith("https://");
            GlideUtils.loadWithPlaceholder(imageView,
                    isRemote ? url + "?imageMogr2/auto-orient/thumbnail/40000@/gravity/Center/crop/200x/blur/1x0/quality/75|imageslim" : url
                    ,R.drawable.place_holder_default_post);
        }else {
            // Without a usable URL, the cell shows the same placeholder drawable that Glide uses
            // while it loads.
            imageView.setImageResource(R.drawable.place_holder_default_post);
        }
    }

    @Override
    protected void bindImages(Context context, ImageView imageView, int position, List<TopicImage> list) {
        super.bindImages(context, imageView, position, list);
    }
}
