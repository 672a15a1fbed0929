/*
 * Draws one dot per banner item, showing the selected icon only on the row whose adapter position
 * equals selectedPosition.
 */
package com.lannevo.gamecommunity.ui.index.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.detail.BannerItem;

public class IndexIndicatorAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {

    private int selectedPosition;

    protected IndexIndicatorAdapter() {
        super(0);
    }

    /**
     * Stores the index without rebinding; rows keep their old icons until the caller notifies the
     * adapter, for example through notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerItem item) {
        bindIndicator(helper, item);
    }

    protected void bindIndicator(BaseViewHolder helper, BannerItem item) {
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setImageResource(R.id.ivImage, R.drawable.icon_index_indicator_selected);
        } else {
            helper.setImageResource(R.id.ivImage, R.drawable.icon_index_indicator_normal);
        }
    }
}
