/*
 * Shows topic images in a single row whose cells share the screen width equally. The width is set
 * when each view holder is created; binding only loads the image through GlideUtils, showing the
 * default post placeholder until it arrives.
 */
package com.lannevo.gamecommunity.ui.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;

public class ClassifyTopicAdapter extends BaseQuickAdapter<TopicImage, BaseViewHolder> {
    protected ClassifyTopicAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicImage home) {
        bindTopic(helper, home);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        BaseViewHolder vh = new BaseViewHolder(view);
        //按屏幕宽度平分每个条目的宽度
        int maxWidth = (DisplayUtils.getDisplayWidth(parent.getContext()) - DisplayUtils.dpToPxSystem(30F)) / getData().size();
        ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
        lp.width = maxWidth;
        vh.itemView.setLayoutParams(lp);
        return vh;
    }

    protected void bindTopic(BaseViewHolder holder, TopicImage item) {
        ImageView iv = holder.itemView.findViewById(R.id.ivImage);
        GlideUtils.loadWithPlaceholder(iv, item.getImg(),
                R.drawable.place_holder_default_post);
    }

}
