/*
 * Binds banner items to a looping image carousel: each row loads one item's image URL through
 * GlideUtils with a banner placeholder and, on tap, reports the wrapped data index to the listener
 * set by setBannerClickListener.
 */
package com.lannevo.gamecommunity.ui.index.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.utils.GlideUtils;

public class IndexBannerAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {
    private BannerClickListener listener;

    protected IndexBannerAdapter() {
        super(0);
    }

    public void setBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerItem item) {
        bindBanner(helper, item);
    }

    protected void bindBanner(BaseViewHolder helper, BannerItem item) {
        // The adapter position is wrapped into the data range, so the view can report more rows
        // than there are items; with 3 items, row 7 maps to 7 % 3 = 1. The data list must not be
        // empty here.
        final int position = helper.getAdapterPosition() % mData.size();
        String url = mData.get(position).getImageUrl();
        ImageView ivImage = helper.itemView.findViewById(R.id.ivBackground);
        GlideUtils.loadWithPlaceholder(ivImage, url, R.drawable.place_holder_default_banner);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the row was bound still
                // receives the tap.
                if (listener != null) listener.onBannerClick(position);
            }
        });
    }
}
