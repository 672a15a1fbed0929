/*
 * Banner image loader that loads a BannerItem's image URL through Glide with the default post
 * placeholder. Any other path type leaves the ImageView unchanged.
 */
package com.lannevo.gamecommunity.utils.anim;

import android.content.Context;
import android.widget.ImageView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.loader.ImageLoader;
import com.lannevo.gamecommunity.utils.GlideUtils;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof BannerItem) {
            GlideUtils.loadWithPlaceholder(imageView, ((BannerItem) path).getImageUrl() , R.drawable.place_holder_default_post);
        }
    }
}
