/*
 * Shows a looping strip of article cards, each with a title and a rounded image, whose item views
 * are all forced to a fixed width passed at construction. A tap on the image reports the wrapped
 * data index to the listener from setListener.
 */
package com.lannevo.gamecommunity.ui.index.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.detail.ArticleItem;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class WebBannerAdapter extends BaseQuickAdapter<ArticleItem, BaseViewHolder> {
    private int width;
    private BannerClickListener listener;


    public WebBannerAdapter(int layoutResId, List<ArticleItem> data, int width) {
        super(layoutResId, data);
        this.width = width;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the root layout params generated
        // from the parent, which then get the fixed width in pixels; the height stays as the
        // layout defines it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutResId, parent, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        ViewGroup.LayoutParams params = baseViewHolder.itemView.getLayoutParams();
        params.width = width;
        baseViewHolder.itemView.setLayoutParams(params);
        return baseViewHolder;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArticleItem item) {
        bindBanner(helper,item);
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    protected void bindBanner(BaseViewHolder helper, ArticleItem item) {
        // Position wraps into the data range as in a looping banner; with 4 articles, row 9 shows
        // article 9 % 4 = 1. The image comes from that wrapped index while the title comes from
        // the bound item.
        final int position = helper.getAdapterPosition() % mData.size();
        String url = mData.get(position).getImage();
        ImageView ivImage = helper.itemView.findViewById(R.id.ivImage);
        helper.setText(R.id.tvTitle,item.getTitle());
        GlideUtils.loadRounded(ivImage, url, R.drawable.place_holder_default_post);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBannerClick(position);
            }
        });
    }

}
