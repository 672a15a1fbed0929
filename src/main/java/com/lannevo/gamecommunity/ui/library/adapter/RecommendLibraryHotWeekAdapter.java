/*
 * Binds game cells, each with a logo, name and application type, for a grid. The cell count is
 * capped at maxSize, and the fullWidth flag can stretch each cell to its parent's width. The
 * caller's child-click listener receives taps on the "open" view, and getTitle gives that listener
 * the event category.
 */
package com.lannevo.gamecommunity.ui.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class RecommendLibraryHotWeekAdapter extends BaseQuickAdapter {
    private String title;
    private boolean fullWidth;
    /**
     * The constructor always overwrites this, so the -1 uncapped branch in getItemCount applies
     * only when maxSize itself is -1.
     */
    private int maxCount = -1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (GameInfo) item);
    }

    RecommendLibraryHotWeekAdapter(List<GameInfo> data, String title, boolean fullWidth, int maxSize) {
        super(R.layout.recycler_item_recommend_library_hot_week, data);
        this.title = title;
        this.fullWidth = fullWidth;
        this.maxCount = maxSize;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemCount() {
        if (maxCount == -1) {
            return super.getItemCount();
        }
        // For example, 10 games with a cap of 8 and no header, footer or load-more view give 8
        // cells. The two extra games are kept but never shown.
        int dataSize = getHeaderLayoutCount() + (mData.size() <= maxCount ? mData.size() : maxCount) + getFooterLayoutCount() + getLoadMoreViewCount();
        return dataSize;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        View frameContainer = holder.itemView;
        // Applied once per created holder. The width set here stays on the view when it is
        // recycled, so every cell in this adapter has the same width.
        if (fullWidth) {
            ViewGroup.LayoutParams params = frameContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameContainer.setLayoutParams(params);
        }
        return holder;
    }

    protected void convertItem(BaseViewHolder helper, GameInfo item) {
        GlideUtils.loadRounded((ImageView) helper.itemView.findViewById(R.id.ivImage), item.getLogo(), R.drawable.place_holder_default_post);
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvDescribe, item.getApplicationType());
        // Registering "open" is what lets the outer adapter's listener see taps on this cell and
        // launch the game.
        helper.addOnClickListener(R.id.open);
    }
}
