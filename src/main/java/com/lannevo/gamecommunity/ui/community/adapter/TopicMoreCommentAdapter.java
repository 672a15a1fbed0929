/*
 * Lists a comment's replies inside the nested list of a topic comment row. Each row shows reply
 * text built by SpanUtils.getReplyText, plus a see-all label showing the total reply count passed
 * in by TopicDetailAdapter. Clicks on that label are reported as child clicks.
 */
package com.lannevo.gamecommunity.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.utils.system.SpanUtils;

import java.util.List;

public class TopicMoreCommentAdapter extends BaseQuickAdapter<ChildComment, BaseViewHolder> {
    /**
     * Total reply count as text, formatted into the see-all label.
     */
    private String commentCount;

    @Override
    protected void convert(BaseViewHolder helper, ChildComment item) {
        bindMoreComment(helper, item);
    }

    public TopicMoreCommentAdapter(List<ChildComment> data, String count) {
        super(R.layout.recycler_item_topic_more_comment, data);
        this.commentCount = count;
    }

    protected void bindMoreComment(BaseViewHolder holder, ChildComment item) {
        Context context = holder.itemView.getContext();
        holder.addOnClickListener(R.id.tvMore);
        TextView moreComment = holder.itemView.findViewById(R.id.tvMoreComment);
        TextView more = holder.itemView.findViewById(R.id.tvMore);
        more.setText(context.getString(R.string.topic_more_comment_all, commentCount));
        //当前为最后一条且集合数据大于1的时候显示
        if (getData().size() - 1 == holder.getAdapterPosition() && getData().size() > 1) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        moreComment.setText(SpanUtils.getReplyText(item));
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

}
