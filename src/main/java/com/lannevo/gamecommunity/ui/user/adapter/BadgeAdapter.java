/*
 * Shows medal badges in a list, one per row. Each cell gets a fixed width and height when both are
 * nonzero, and wraps its content otherwise. The badge image is hidden for status 4. The image
 * comes from a local resource id when one is set, and from the medal URL otherwise. convert passes
 * every item to bindBadge, so a subclass can change the binding by overriding that one method.
 */
package com.lannevo.gamecommunity.ui.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class BadgeAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {
    private int badgeWidth;
    private int badgeHeight;

    public BadgeAdapter(List<MedalInfo> data, int badgeWidth, int badgeHeight) {
        super(R.layout.recycler_item_badge, data);
        this.badgeWidth = badgeWidth;
        this.badgeHeight = badgeHeight;
    }

    protected void bindBadge(BaseViewHolder holder, MedalInfo item) {
        // A zero in either dimension means wrap-content for both, so a size of (0, 48) also
        // ignores the 48.
        if (badgeWidth == 0 || badgeHeight == 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = badgeWidth;
            lp.height = badgeHeight;
            holder.itemView.setLayoutParams(lp);
        }
        // Registering the click lets the base adapter's child-click listener receive taps on
        // ivBadge.
        holder.addOnClickListener(R.id.ivBadge);
        ImageView ivBadge = holder.itemView.findViewById(R.id.ivBadge);
        // INVISIBLE rather than GONE keeps the cell's space, so hiding a badge does not shift its
        // neighbours.
        if ((item.getStatus()) == 4) {
            ivBadge.setVisibility(View.INVISIBLE);
        } else {
            ivBadge.setVisibility(View.VISIBLE);
        }
        // An icon resource id of 0 means no local icon is set, so the medal URL is loaded instead.
        if (item.getIconRes() == 0) {
            GlideUtils.loadUrl(ivBadge, item.getMedalImg());
        } else {
            GlideUtils.loadResource(ivBadge, item.getIconRes());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalInfo item) {
        bindBadge(helper, item);
    }
}
