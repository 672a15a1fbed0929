/*
 * Binds community list items to header cells: each row shows the community logo, loaded through
 * GlideUtils with the default post placeholder until the image arrives, and the community name
 * below it. convert only delegates to bindHeader, so a subclass can change what a row shows by
 * overriding that one method.
 */
package com.lannevo.gamecommunity.ui.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.utils.GlideUtils;

public class ClassifyHeadAdapter extends BaseQuickAdapter<CommunityList.CommunityItem, BaseViewHolder> {
    protected ClassifyHeadAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityList.CommunityItem head) {
        bindHeader(helper, head);
    }

    protected void bindHeader(BaseViewHolder holder, CommunityList.CommunityItem item) {
        ImageView iv = holder.itemView.findViewById(R.id.ivAvatar);
        GlideUtils.loadWithPlaceholder(iv, item.getCommunityLogo(),
                R.drawable.place_holder_default_post);
        holder.setText(R.id.tvName, item.getCommunityName());
    }

}
