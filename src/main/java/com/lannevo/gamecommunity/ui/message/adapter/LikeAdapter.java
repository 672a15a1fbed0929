/*
 * Binds each PostItem into a row of the like-message list, using the recylcer_item_message_like
 * layout. convert passes every item to bindItem. bindItem looks up the row's views, loads the
 * avatar and the first post image, and sets visibility, padding and text from the item's delete
 * status. Rows are recycled, so every branch sets visibility or padding explicitly rather than
 * relying on layout defaults. Clicks on the tag and card views are registered here, and the owning
 * fragment tells them apart by view id.
 */
package com.lannevo.gamecommunity.ui.message.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.system.SpanUtils;

import java.util.List;

public class LikeAdapter extends BaseQuickAdapter<PostItem, BaseViewHolder> {

    /**
     * The row layout is fixed here. data may be null, as LikeFragment passes it, and is filled
     * later through setNewData or addData.
     */
    public LikeAdapter(List<PostItem> data) {
        super(R.layout.recylcer_item_message_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostItem item) {
        bindItem(helper, item);
    }


    /**
     * The row's adapter position is read so the divider is hidden on the final row only. With five
     * items, position 4 hides the line and positions 0 to 3 show it.
     */
    protected void bindItem(BaseViewHolder helper, PostItem reply) {
        int pos = helper.getAdapterPosition();
        Context context = helper.itemView.getContext();
        ImageView mIvAvatar = helper.itemView.findViewById(R.id.ivAvatar);
        ImageView mIvPostImage = helper.itemView.findViewById(R.id.ivPostImage);
        View mViewLine = helper.itemView.findViewById(R.id.line);
        TextView mTvName = helper.itemView.findViewById(R.id.tvName);
        TextView mTvTime = helper.itemView.findViewById(R.id.tvTime);
        TextView mTvTag = helper.itemView.findViewById(R.id.tvTag);
        TextView mTvMore = helper.itemView.findViewById(R.id.tvMore);
        TextView mTvContent = helper.itemView.findViewById(R.id.tvContent);
        TextView mTvPostName = helper.itemView.findViewById(R.id.tvPostName);
        TextView mTvPostContent = helper.itemView.findViewById(R.id.tvPostContent);
        GlideUtils.loadRounded(mIvAvatar, reply.getHeadImgUrl(), R.drawable.default_avatar);
        if (pos == getData().size() - 1) {
            mViewLine.setVisibility(View.GONE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }
        // A delete status of 1 hides both the post image and the post name. Any other value shows
        // the name, and shows the image only when the item has at least one image, taking the
        // first image's URL.
        if (reply.getDelStatus() == 1) {
            mIvPostImage.setVisibility(View.GONE);
            mTvPostName.setVisibility(View.GONE);
        } else {
            mTvPostName.setVisibility(View.VISIBLE);
            String postImage = "";
            if (reply.getImgs() == null || reply.getImgs().size() == 0) {
                mIvPostImage.setVisibility(View.GONE);
            } else {
                postImage = reply.getImgs().get(0).getImg();
                mIvPostImage.setVisibility(View.VISIBLE);
            }
            // Called even when postImage stays empty; the image view is hidden in that case.
            GlideUtils.loadRoundedUrl(mIvPostImage, postImage);
        }
        // Registering these ids lets BaseQuickAdapter route their clicks to the fragment's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.tvTag);
        helper.addOnClickListener(R.id.cardView);
        String comeFrom = context.getString(R.string.come_from, String.valueOf("#" + reply.getCommunityName()));
        // The range given to SpanUtils runs from index 3 to the length of the formatted string,
        // tinted with the orange color resource.
        mTvTag.setText(SpanUtils.setColoredText(mTvTag, 3, comeFrom.length(), ContextCompat.getColor(context, R.color.orange), comeFrom));
        // Falls back to the masked phone number when the nickname is empty.
        mTvName.setText(TextUtils.isEmpty(reply.getNickname()) ? StringUtils.maskPhoneNumber(reply.getPhone()) : reply.getNickname());
        mTvTime.setText(reply.getFormatDate());
        mTvContent.setText(context.getString(R.string.like_topic));
        if (TextUtils.isEmpty(reply.getReplyContent()))
            mTvContent.setVisibility(View.GONE);
        else
            mTvContent.setVisibility(View.VISIBLE);
        // With no topic phone, the community name is shown in place of a topic nickname.
        mTvPostName.setText(TextUtils.isEmpty(reply.getTopicPhone()) ? reply.getCommunityName() : reply.getTopicNickname());
        // Deleted posts get 12dp top padding and others get 1dp, keeping the existing left, right
        // and bottom padding. Both cases are set, so a recycled row never keeps the other value.
        if (reply.getDelStatus() == 1) {
            mTvPostContent.setPadding(mTvPostContent.getPaddingLeft(), DisplayUtils.dpToPxSystem(12.0F), mTvPostContent.getPaddingRight(), mTvPostContent.getPaddingBottom());
        } else {
            mTvPostContent.setPadding(mTvPostContent.getPaddingLeft(), DisplayUtils.dpToPxSystem(1.0F), mTvPostContent.getPaddingRight(), mTvPostContent.getPaddingBottom());
        }
        mTvPostContent.setText(reply.getDelStatus() == 1 ? context.getString(R.string.topic_deleted) : reply.getTitle());
    }
}
