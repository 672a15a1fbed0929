/*
 * Binds game rows in a vertical list, each showing a logo, name, platform type, description and a
 * play button. Clicks on that button go to the child-click listener set by the caller. The
 * five-argument constructor can cap how many data rows are shown; the three-argument one leaves
 * the list uncapped.
 */
package com.lannevo.gamecommunity.ui.library.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class RecommendLibraryBillBoardAdapter extends BaseQuickAdapter {
    private int itemType;
    private int offset;
    private String title;
    /**
     * -1 means no cap. Only the five-argument constructor replaces it.
     */
    private int maxCount = -1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (GameInfo) item);
    }

    public RecommendLibraryBillBoardAdapter(int itemType, int offset, List<GameInfo> data) {
        super(R.layout.recycler_item_recommend_library_billboard, data);
        this.itemType = itemType;
        this.offset = offset;
    }

    public RecommendLibraryBillBoardAdapter(int itemType, int offset, List<GameInfo> data, String title, int maxCount) {
        super(R.layout.recycler_item_recommend_library_billboard, data);
        this.itemType = itemType;
        this.maxCount = maxCount;
        this.offset = offset;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemCount() {
        if (maxCount == -1) {
            return super.getItemCount();
        }

        // Headers, footers and the load-more view still count. For example, 7 games with a cap of
        // 4 and no extra views give 4 rows, and 2 games give 2. Data past the cap stays in mData
        // but is never bound.
        int dataSize = getHeaderLayoutCount() + (mData.size() <= maxCount ? mData.size() : maxCount) + getFooterLayoutCount() + getLoadMoreViewCount();
        return dataSize;
    }

    protected void convertItem(BaseViewHolder helper, GameInfo item) {
        GlideUtils.loadRounded((ImageView) helper.itemView.findViewById(R.id.ivLogo), item.getLogo(), R.drawable.place_holder_default_post);

        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvPlatform, item.getApplicationType());
        helper.setText(R.id.tvDescribe, item.getDesc());
        helper.setText(R.id.open, helper.itemView.getContext().getString(R.string.play));

        // The play button is registered for child clicks, which is how the listener receives the
        // tapped row.
        helper.addOnClickListener(R.id.open);
    }
}
