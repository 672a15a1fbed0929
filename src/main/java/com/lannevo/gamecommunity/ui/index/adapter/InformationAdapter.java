/*
 * Renders the information feed as a multi-type list: type 1 and type 2 rows show a news item with
 * preview image, title, source and relative time in a horizontal or vertical layout, while type 3
 * rows host an express ad view already held by the item. While data loads, createPlaceholders
 * supplies five blank items whose type pattern mimics a real feed.
 */
package com.lannevo.gamecommunity.ui.index.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.ui.adapter.BaseMultiItemLoadingAdapter;
import com.lannevo.gamecommunity.utils.DateUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseMultiItemLoadingAdapter<InformationItem, BaseViewHolder> {
    public InformationAdapter(List<InformationItem> data) {
        super(data);
        registerItemLayout(1, R.layout.recycler_item_index_information_horizontal);
        registerItemLayout(2, R.layout.recycler_item_index_information_vertical);
        registerItemLayout(3, R.layout.include_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, InformationItem item) {
        // The view type decides the layout; any type other than 3 falls to the news branch.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 3:
                ViewGroup adContainer = helper.itemView.findViewById(R.id.flAd);
                // Ad rows always hide the bottom spacer; news rows set it by position further
                // down.
                helper.itemView.findViewById(R.id.space).setVisibility(View.GONE);
                TTNativeExpressAd ttFeedAd = item.getAdView();
                View expressAdView = ttFeedAd.getExpressAdView();
                // A View can have only one parent, so the ad view is first removed from any other
                // parent. removeAllViews drops whatever a recycled holder showed before.
                if (expressAdView != null && expressAdView.getParent() != adContainer) {
                    if (expressAdView.getParent() != null) {
                        ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(expressAdView);
                    // Dislike handling is bound only when the ad view is newly placed into this
                    // container, so rebinding a holder that already shows it does not bind it
                    // again.
                    AdLoader.bindDislikeDialog(helper, this, ttFeedAd);
                }
                break;
            default:
                ImageView ivPreview = helper.itemView.findViewById(R.id.ivImage);
                String previewUrl = "";
                if (item.getImages() == null || item.getImages().size() == 0) {
                } else {
                    // Only the first image of the item is used as the preview.
                    previewUrl = item.getImages().get(0).getImg();
                }
                GlideUtils.loadRounded(ivPreview, previewUrl, R.drawable.place_holder_default_post);
                TextView tvTitle = helper.itemView.findViewById(R.id.tvTitle);
                TextView tvFrom = helper.itemView.findViewById(R.id.tvFrom);
                TextView tvTime = helper.itemView.findViewById(R.id.tvTime);
                // The spacer is visible only on the final row; with 10 items only adapter position
                // 9 shows it and every other row hides it.
                helper.itemView.findViewById(R.id.space).setVisibility(helper.getAdapterPosition() == getData().size() - 1 ? View.VISIBLE : View.GONE);
                tvTitle.setText(item.getTitle());
                tvFrom.setText(item.getSource());
                tvTime.setText(DateUtils.formatRelativeTimeFromString(item.getCreateTime()));
                break;
        }
    }

    @Override
    public InformationItem createPlaceholderItem() {
        // Placeholders are blank items; their view type is set afterwards by createPlaceholders.
        return new InformationItem();
    }


    @Override
    protected List<InformationItem> createPlaceholders() {
        List<InformationItem> items = new ArrayList<>();
        // Each index i takes types[i], so getPlaceholderCount must not exceed this array's length
        // of five; the pattern gives horizontal, three vertical, then horizontal.
        int[] types = new int[]{1, 2, 2, 2, 1};
        for (int i = 0; i < getPlaceholderCount(); i++) {
            InformationItem item = createPlaceholderItem();
            item.setItemType(types[i]);
            items.add(item);
        }
        return items;
    }

    @Override
    public int getPlaceholderCount() {
        return 5;
    }
}
