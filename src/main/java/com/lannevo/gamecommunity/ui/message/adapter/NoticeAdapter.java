/*
 * Binds PostItem notices into rows from the recycler_item_message_notice layout. bindItem fills in
 * the time, title and content, and shows the first image when there is one. It shows the divider
 * and the detail row only when the notice carries a URL, which is the same condition
 * NoticeFragment checks before acting on a click.
 */
package com.lannevo.gamecommunity.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<PostItem, BaseViewHolder> {

    public NoticeAdapter(List<PostItem> data) {
        super(R.layout.recycler_item_message_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostItem item) {
        bindItem(helper, item);
    }


    protected void bindItem(BaseViewHolder helper, PostItem reply) {
        Context context = helper.itemView.getContext();
        ImageView mIvImage = helper.itemView.findViewById(R.id.ivImg);
        View mViewLine = helper.itemView.findViewById(R.id.line);
        TextView mTvContent = helper.itemView.findViewById(R.id.tvContent);
        View mRlDetail = helper.itemView.findViewById(R.id.rlDetail);
        helper.setText(R.id.tvTime, reply.getFormatDate());
        String postImage = "";
        // Without images, the content may take any number of lines. With an image, it is capped at
        // 3 lines and the first image's URL is loaded.
        if (reply.getImgs() == null || reply.getImgs().size() == 0) {
            mTvContent.setMaxLines(Integer.MAX_VALUE);
            mIvImage.setVisibility(View.GONE);
        } else {
            mTvContent.setMaxLines(3);
            postImage = reply.getImgs().get(0).getImg();
            mIvImage.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadUrl(mIvImage, postImage);
        // An empty news title falls back to the system_notice string.
        helper.setText(R.id.tvTitle, TextUtils.isEmpty(reply.getNewsTitle()) ? context.getString(R.string.system_notice) : reply.getNewsTitle());
        helper.setText(R.id.tvContent, reply.getContent());
        // With no URL, the detail row and its divider are hidden and the content gets 10dp bottom
        // padding instead. With a URL, the bottom padding goes back to 0, so a recycled row does
        // not keep the 10dp.
        if (TextUtils.isEmpty(reply.getUrl())) {
            mTvContent.setPadding(mTvContent.getPaddingLeft(), mTvContent.getPaddingTop(), mTvContent.getPaddingRight(), DisplayUtils.dpToPxSystem(10.0F));
            mViewLine.setVisibility(View.GONE);
            mRlDetail.setVisibility(View.GONE);
        } else {
            mTvContent.setPadding(mTvContent.getPaddingLeft(), mTvContent.getPaddingTop(), mTvContent.getPaddingRight(), 0);
            mViewLine.setVisibility(View.VISIBLE);
            mRlDetail.setVisibility(View.VISIBLE);
        }
    }
}
