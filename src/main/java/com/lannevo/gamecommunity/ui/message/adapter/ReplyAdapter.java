/*
 * Binds reply messages into rows from the recylcer_item_message_reply layout. Each PostItem is a
 * topic reply when isArticle() returns 0, and an article reply otherwise. bindItem takes the post
 * image, source tag, post name and post text either from the item itself or from its getArticle()
 * object, depending on that value. It also builds a quoted line naming whose comment was answered
 * and hides the divider on the last row. It registers the more, tag and card views for child
 * clicks.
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
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SpanUtils;

import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<PostItem, BaseViewHolder> {

    public ReplyAdapter(List<PostItem> data) {
        super(R.layout.recylcer_item_message_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostItem item) {
        bindItem(helper, item);
    }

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
        TextView mTvReplyContent = helper.itemView.findViewById(R.id.tvReplyContent);
        TextView mTvPostName = helper.itemView.findViewById(R.id.tvPostName);
        TextView mTvPostContent = helper.itemView.findViewById(R.id.tvPostContent);
        TextView mTvContent = helper.itemView.findViewById(R.id.tvContent);
        // The divider is hidden only on the last row, judged by adapter position. With three
        // items, position 2 hides it.
        if (pos == getData().size() - 1) {
            mViewLine.setVisibility(View.GONE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.tvMore);
        helper.addOnClickListener(R.id.tvTag);
        helper.addOnClickListener(R.id.cardView);
        GlideUtils.loadRounded(mIvAvatar, reply.getHeadImgUrl(), R.drawable.default_avatar);
        // Topic replies show the first attached image when one exists. Article replies always show
        // the image view and load the article's image URL.
        if (reply.isArticle() == 0) {
            String postImage = "";
            if (reply.getImgs() == null || reply.getImgs().size() == 0) {
                mIvPostImage.setVisibility(View.GONE);
            } else {
                postImage = reply.getImgs().get(0).getImg();
                mIvPostImage.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadRoundedUrl(mIvPostImage, postImage);
        } else {
            mIvPostImage.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundedUrl(mIvPostImage, reply.getArticle().getImageUrl());
        }
        // These calls run before the top-padding change on tvPostContent below, so that change is
        // applied after them.
        ViewUtils.clearTextViewPadding(mTvName);
        ViewUtils.clearTextViewPadding(mTvContent);
        ViewUtils.clearTextViewPadding(mTvTime);
        ViewUtils.clearTextViewPadding(mTvTag);
        ViewUtils.clearTextViewPadding(mTvMore);
        ViewUtils.clearTextViewPadding(mTvReplyContent);
        ViewUtils.clearTextViewPadding(mTvPostName);
        ViewUtils.clearTextViewPadding(mTvPostContent);
        // Article replies put a fixed label where topic replies put the item's community name.
        // Both get a "#" prefix before being formatted into come_from and tinted from index 3.
        String comeFrom = context.getString(R.string.come_from, String.valueOf("#" + (reply.isArticle() == 0 ? reply.getCommunityName() : "链游专栏")));
        mTvTag.setText(SpanUtils.setColoredText(mTvTag, 3, comeFrom.length(), ContextCompat.getColor(context, R.color.orange), comeFrom));
        // The answered user is shown as replyUser, unless it is non-empty and equals the item's
        // own nickname; then the you string is shown instead. For replyUser "Ann" and nickname
        // "Ann" the you string appears; for "Bo" and "Ann" it stays "Bo". The reply content is
        // appended in double quotes before formatting with reply_comment_tip.
        mTvContent.setText(context.getString(R.string.reply_comment_tip, (TextUtils.isEmpty(reply.getReplyUser()) || !reply.getReplyUser().equals(reply.getNickname()) ? reply.getReplyUser() : context.getString(R.string.you)) + "\"" + reply.getReplyContent() + "\""));
        // The whole quoted line is hidden when there is no reply content, even though its text was
        // set above.
        if (TextUtils.isEmpty(reply.getReplyContent()))
            mTvContent.setVisibility(View.GONE);
        else
            mTvContent.setVisibility(View.VISIBLE);
        mTvName.setText(TextUtils.isEmpty(reply.getNickname()) ? StringUtils.maskPhoneNumber(reply.getPhone()) : reply.getNickname());
        mTvTime.setText(reply.getFormatDate());
        mTvReplyContent.setText(reply.getContent());
        // Deleted posts get 12dp top padding and others get 1dp. This also applies to article
        // replies, because only the delete status is checked.
        if (reply.getDelStatus() == 1) {
            mTvPostContent.setPadding(mTvPostContent.getPaddingLeft(), DisplayUtils.dpToPxSystem(12.0F), mTvPostContent.getPaddingRight(), mTvPostContent.getPaddingBottom());

        } else {
            mTvPostContent.setPadding(mTvPostContent.getPaddingLeft(), DisplayUtils.dpToPxSystem(1.0F), mTvPostContent.getPaddingRight(), mTvPostContent.getPaddingBottom());
        }
        if (reply.isArticle() == 0) {
            // The post name falls back from the topic nickname to the masked topic phone when the
            // nickname is empty. It falls back to the community name when there is no topic phone
            // at all.
            mTvPostName.setText(TextUtils.isEmpty(reply.getTopicPhone()) ? reply.getCommunityName() : (TextUtils.isEmpty(reply.getTopicNickname()) ? StringUtils.maskPhoneNumber(reply.getTopicPhone()) : reply.getTopicNickname()));
            mTvPostContent.setText(reply.getDelStatus() == 1 ? context.getString(R.string.topic_deleted) : reply.getTitle());
        } else {
            // For articles, the name and text come from the article's title and description, and
            // the delete status does not change the text.
            mTvPostName.setText(reply.getArticle().getTitle());
            mTvPostContent.setText(reply.getArticle().getDescription());
        }
    }
}
