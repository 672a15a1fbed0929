/*
 * Drives a topic detail list that mixes rich content rows (text, image, link, vote) with a comment
 * section: a header row carrying the total count, then one row per comment, or a single empty row
 * when there are none. bindItem picks the binding by view type. Each comment row builds two nested
 * lists, replies and badges, whose clicks come back to this adapter and are relayed to its two
 * listener fields. The comment count is kept in a field so the header can be patched in place, and
 * a posted runnable scrolls to that header. Placeholder rows are rebuilt from a cached,
 * Base64-encoded topic JSON.
 */
package com.lannevo.gamecommunity.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Comment;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.model.MultiItem;
import com.lannevo.gamecommunity.ui.adapter.BaseMultiItemLoadingAdapter;
import com.lannevo.gamecommunity.ui.community.RichContentBuilder;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;
import com.lannevo.gamecommunity.ui.share.view.AppHeadView;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.textview.html.HtmlTextView;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.utils.Base64Decoder;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.file.FileUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TopicDetailAdapter extends BaseMultiItemLoadingAdapter<MultiItem, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * List this adapter is attached to; updateCommentCount looks up holders in it, and the scroll
     * helper casts its layout manager to LinearLayoutManager.
     */
    private RecyclerView recyclerView;
    /**
     * Text for the comment header row, read on every bind of that row, so updateCommentCount must
     * store a new value here as well as patch the visible view.
     */
    private String commentCount = "0";//话题下的评论总数

    /**
     * Placeholder rows are plain, empty MultiItem instances.
     */
    @Override
    public MultiItem createPlaceholderItem() {
        return createItem();
    }

    /**
     * Receives plain item clicks from the nested reply lists and child clicks from the badge
     * lists.
     */
    private ItemChildClickListener itemClickListener;
    /**
     * Receives the data index of the comment whose reply list had a child view clicked.
     */
    private ReplyClickListener childClickListener;

    @Override
    protected void convert(BaseViewHolder helper, MultiItem item) {
        bindItem(helper, (MultiItem) item);
    }

    public TopicDetailAdapter(RecyclerView recyclerView, List<MultiItem> data) {
        super(data);
        this.recyclerView = recyclerView;
        // Maps each view type to its layout: -1 empty comments, 0 comment, 1 text, 2 image, 3
        // link, 4 line, 5 comment header, 6 vote, 7 progress. Types -1, 4 and 7 have no case in
        // bindItem, so they show their layout exactly as inflated.
        super.registerItemLayout(-1, R.layout.include_comment_empty);
        super.registerItemLayout(0, R.layout.recycler_item_topic_comment);
        super.registerItemLayout(1, R.layout.recycler_item_rich_text);
        super.registerItemLayout(2, R.layout.recycler_item_rich_image);
        super.registerItemLayout(3, R.layout.recycler_item_rich_link);
        super.registerItemLayout(4, R.layout.recycler_item_rich_line);
        super.registerItemLayout(5, R.layout.recycler_item_index_recommend_label);
        super.registerItemLayout(6, R.layout.recycler_item_rich_vote);
        super.registerItemLayout(7, R.layout.recycler_item_rich_progress);
    }

    protected void bindItem(BaseViewHolder holder, MultiItem item) {
        Context context = holder.itemView.getContext();
        int kind = holder.getItemViewType();
        // Data index of the row (adapter position minus header views). It is used below so that
        // only the first content row gets top padding.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        switch (kind) {
            case 0: {//评论
                Comment comment = item.getDetail();
                AppHeadView ivAvatar = holder.itemView.findViewById(R.id.ivAvatar);
                ivAvatar.loadAvatar(comment.getAvatarUrl(), R.drawable.default_avatar);
                CardView cardView = holder.itemView.findViewById(R.id.cardView);

                ivAvatar.setCrownVisible(comment.isSuper());
                TextView text = holder.itemView.findViewById(R.id.tvReplyContent);
                // Falls back to a masked phone number when the nickname is empty; the time line
                // shows the floor number followed by the date.
                holder.setText(R.id.tvName, TextUtils.isEmpty(comment.getNickname()) ? StringUtils.maskPhoneNumber(comment.getPhone()) : comment.getNickname())
                        .setText(R.id.tvTime, "第" + comment.getFloor() + "楼 • " + comment.getDate())
                        .setText(R.id.tvReplyContent, comment.getContent())
                        .addOnClickListener(R.id.tvMore)
                        .addOnClickListener(R.id.ivAvatar);

                RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
                // Stores the data index on the reply list so onItemChildClick can tell which
                // comment a reply-row click belongs to.
                recyclerView.setTag(holder.getAdapterPosition() - getHeaderLayoutCount());
                // Holders are recycled, so the divider added on an earlier bind is removed first;
                // without this, each rebind would stack one more 8dp divider.
                if (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                DividerBuilder.with(context)
                        .setDefaults()
                        .size(DisplayUtils.dpToPxSystem(8F))
                        .includeEdge()
                        .attachTo(recyclerView);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // A new reply adapter is created on every bind and given the comment's total reply
                // count for its see-all label. This adapter listens to both its item and child
                // clicks.
                TopicMoreCommentAdapter moreCommentAdapter = new TopicMoreCommentAdapter(comment.getChildComments(), String.valueOf(comment.getAllComment()));
                moreCommentAdapter.setOnItemClickListener(this);
                moreCommentAdapter.setOnItemChildClickListener(this);
                recyclerView.setAdapter(moreCommentAdapter);
                // Hidden when there are no reply rows, which TopicMoreCommentAdapter reports as a
                // count of 0.
                recyclerView.setVisibility(moreCommentAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);

                RecyclerView recyclerView2 = holder.itemView.findViewById(R.id.badgeRecyclerView);
                // Tagged the same way, but badge clicks are relayed using the position inside the
                // badge list, not this tag.
                recyclerView2.setTag(holder.getAdapterPosition() - getHeaderLayoutCount());
                BadgeAdapter commentAdapter = new BadgeAdapter(comment.getMedals(), DisplayUtils.dpToPxSystem(21F), DisplayUtils.dpToPxSystem(16F));
                commentAdapter.setOnItemChildClickListener(this);

                recyclerView2.setNestedScrollingEnabled(false);
                recyclerView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recyclerView2.setAdapter(commentAdapter);
                // Same reset as for the reply list, so exactly one 3dp spacing decoration stays
                // attached.
                if (recyclerView2.getItemDecorationCount() > 0) {
                    recyclerView2.removeItemDecorationAt(0);
                }
                DividerBuilder.with(context)
                        .setDefaults()
                        .size(DisplayUtils.dpToPxSystem(3F))
                        .attachTo(recyclerView2);

                // With any replies, the reply text sits in a grey card with an 8dp bottom margin.
                // With none, the card turns transparent and the 8dp moves into the text's bottom
                // padding. Both branches set every property because a recycled holder may come
                // from the other state.
                if (comment.getAllComment() > 0) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                    lp.bottomMargin = DisplayUtils.dpToPxSystem(8F);
                    cardView.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    cardView.setLayoutParams(lp);
                    text.setPadding(0, 0, 0, 0);
                } else {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                    lp.bottomMargin = 0;
                    cardView.setBackgroundColor(Color.TRANSPARENT);
                    cardView.setLayoutParams(lp);
                    text.setPadding(0, 0, 0, DisplayUtils.dpToPxSystem(8F));
                }
                break;
            }
            case 5: {//评论标题
                // Shows the stored commentCount, which updateCommentCount keeps current.
                holder.setText(R.id.tvLabel, context.getString(R.string.comment))
                        .setText(R.id.tvCommentNumber, commentCount);
                break;
            }
            case 1: {//文本
                HtmlTextView textView = holder.itemView.findViewById(R.id.tvText);

                // Only the first data row gets 5dp of top padding; every row gets 5dp at the
                // bottom, so stacked blocks end up 5dp apart.
                if (position == 0) {
                    textView.setPadding(textView.getPaddingLeft(), DisplayUtils.dpToPxSystem(5F),
                            textView.getPaddingRight(), DisplayUtils.dpToPxSystem(5F));
                } else {
                    textView.setPadding(textView.getPaddingLeft(), 0,
                            textView.getPaddingRight(), DisplayUtils.dpToPxSystem(5F));
                }

                //处理网页内容样式
                if (item.isSelected()) {
                    textView.setHtml(item.getSubtitle());
                } else {
                    textView.setText(item.getSubtitle());
                }


                break;
            }
            case 2: {//图片
                ImageView ivImage = holder.itemView.findViewById(R.id.ivImage);
                if (position == 0) {
                    ivImage.setPadding(ivImage.getPaddingLeft(), DisplayUtils.dpToPxSystem(5F),
                            ivImage.getPaddingRight(), DisplayUtils.dpToPxSystem(5F));
                } else {
                    ivImage.setPadding(ivImage.getPaddingLeft(), 0,
                            ivImage.getPaddingRight(), DisplayUtils.dpToPxSystem(5F));
                }


                // The image address is getTitle with fixed processing parameters appended.
                // thumbnail(0.1F) first shows a copy of the same request at a tenth of the size.
                GlideApp.getRequests(context).asDrawable()
                        .placeholder(R.drawable.place_holder_default_post)
                        .thumbnail(0.1F)
                        .load(item
                        .getTitle() +
                        "?imageMogr2/auto-orient/thumbnail/600x/gravity/North/crop/x1440/format/jpg/blur/1x0/quality/75|imageslim")
                        .into(ivImage);
                // The image is registered for child clicks, which the base adapter delivers to its
                // child-click listener.
                holder.addOnClickListener(R.id.ivImage);
                break;
            }
            case 6: {//投票
                holder.addOnClickListener(R.id.voteLayout);
                holder.addOnClickListener(R.id.tvVote);
                holder.setText(R.id.tvVoteTitle, item.getSubtitle());
                // The vote count text is taken from the item's getTimestamp value.
                holder.setText(R.id.tvVoteNumber, item.getTimestamp() + "");
                break;
            }
            case 3: {//链接
                TextView text = holder.itemView.findViewById(R.id.tvLink);
                // The close icon in the link layout is hidden; the link text comes from
                // getImageUrl.
                holder.setVisible(R.id.ivClose, false);
                if (position == 0) {
                    text.setPadding(text.getPaddingLeft(), DisplayUtils.dpToPxSystem(5F),
                            text.getPaddingRight(), DisplayUtils.dpToPxSystem(5F));
                } else {
                    text.setPadding(text.getPaddingLeft(), 0,
                            text.getPaddingRight(), DisplayUtils.dpToPxSystem(5F));
                }
                text.setText(item.getImageUrl());
                holder.addOnClickListener(R.id.tvLink);
                break;
            }

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onChildClick(adapter, view, position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Badge clicks are forwarded with the badge list's own position and handled no further.
        if (adapter instanceof BadgeAdapter) {
            if (itemClickListener != null) {
                itemClickListener.onChildClick(adapter, view, position);
            }
            return;
        }
        // Other child clicks come from a reply row's tvMore. Walking two parents up from the
        // clicked view is expected to reach the nested RecyclerView, whose tag bindItem set to the
        // parent comment's data index. If the chain ends early or does not reach a RecyclerView,
        // the click is dropped.
        if (childClickListener != null && view.getParent() != null) {
            if (view.getParent().getParent() == null) {
                return;
            }
            ViewParent viewParent = view.getParent().getParent();
            if (viewParent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) viewParent;
                int key = (int) recyclerView.getTag();
                childClickListener.onReplyClick(key);
            }
        }
    }

    /**
     * 局部刷新Item
     *
     * @param commentCount 评论的总条数
     */
    public void updateCommentCount(String commentCount) {
        // Stored first, so a later bind of the header row shows the new value even if the row is
        // off screen now.
        this.commentCount = commentCount;

        int index = findCommentPosition();
        if (index == -1) return;

        if (this.recyclerView != null) {
            // Converts the data index back to an adapter position. If that row is not laid out, no
            // holder is found and the row relies on the stored value when it is next bound.
            RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(index + getHeaderLayoutCount());
            if (viewHolder instanceof BaseViewHolder) {

                TextView countText = ((BaseViewHolder) viewHolder).itemView
                        .findViewById(R.id.tvCommentNumber);
                if (countText != null) {
                    countText.setText(String.valueOf(commentCount));
                }
            }
        }
    }

    /**
     * 在下一帧滚动到评论标题处
     */
    public void scrollToCommentsDeferred() {
        // Posted to the list so it runs after pending layout, when the visible positions read in
        // getLayoutId match the current data.
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int index = findCommentPosition();
                if (index != -1) {
                    getLayoutId(index + getHeaderLayoutCount());
                }
            }
        });
    }

    /**
     * Returns the data index of the first item whose kind is 5 (the comment header), or -1 if
     * there is none. Callers add the header count to get an adapter position.
     */
    public int findCommentPosition() {
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            MultiItem item = (MultiItem) getData().get(i);
            if (item.getKind() == 5) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Scrolls so the given adapter position comes to the top. If the row is above the visible
     * range, it jumps there; if it is past the range, it scrolls with zero offset and turns on
     * stack-from-end. Inside the range it checks the row's top: in a 1000px list, a top of 300
     * scrolls by 300 to pull the row up, while a top of 600 (at or below half) uses the offset
     * scroll instead.
     */
    private void getLayoutId(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            if (top >= recyclerView.getHeight() / 2) {
                //将该条目置于RecyclerView的顶部
                layoutManager.scrollToPositionWithOffset(position, 0);
                layoutManager.setStackFromEnd(true);
            } else {
                recyclerView.scrollBy(0, top);
            }
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0);
            layoutManager.setStackFromEnd(true);
        }
    }

    /**
     * Stores into itemClickListener, which receives nested item clicks and badge clicks.
     */
    public void setChildClickListener(ItemChildClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Stores into childClickListener, which receives onReplyClick.
     */
    public void setReplyClickListener(ReplyClickListener listener) {
        this.childClickListener = listener;
    }


    @Override
    public void addData(Collection newData) {
        super.addData(newData);
    }

    @Override
    protected List<MultiItem> createPlaceholders() {

        String detail = FileUtils.readString("topicdata");
        if (!TextUtils.isEmpty(detail)) {
            String json = new String(Base64Decoder.decode(detail), Charset.forName("UTF-8"));
            try {
                TopicDetail topicDetail = GsonHelper.fromJson(json, TopicDetail.class);
                ArrayList<MultiItem> localData = new ArrayList<>();

                RichContentBuilder.addEmptyItems(localData);

                return buildItems(topicDetail, localData, topicDetail.getComments());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.createPlaceholders();
    }

    /**
     * Appends either one type -1 row, when comments is null or empty, or one type 0 row per
     * comment. It then records the topic's comment total through updateCommentCount.
     */
    private List<MultiItem> buildItems(TopicDetail detail, List<MultiItem> localData,
                                       List<Comment> comments) {
        boolean hasComment = true;
        if (comments == null || comments.size() == 0) {//显示空布局
            hasComment = false;
            MultiItem item = new MultiItem();
            item.setItemType(-1);
            localData.add(item);
        }

        if (hasComment) {
            localData = appendComments(localData, comments);
        }
        // Runs while placeholders are being built; the value is saved even if no header row can be
        // found yet.
        updateCommentCount(detail.getTopic().getComment());
        return localData;
    }

    /**
     * Each comment becomes a type 0 row holding the Comment as its detail, in list order; the list
     * passed in is filled and returned.
     */
    private List<MultiItem> appendComments(List<MultiItem> items, List<Comment> comments) {
        for (int i = 0; i < comments.size(); i++) {
            MultiItem item = new MultiItem();
            item.setItemType(0);
            item.setDetail(comments.get(i));
            item.setStatus("评论");
            items.add(item);
        }
        return items;
    }

    public MultiItem createItem() {
        return new MultiItem();
    }

    @Override
    public int getPlaceholderCount() {
        return 0;
    }

    /**
     * Receives nested item clicks and badge clicks, together with the nested adapter and the
     * position inside it.
     */
    public interface ItemChildClickListener {
        void onChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Receives the data index of the comment whose reply row was clicked.
     */
    public interface ReplyClickListener {
        void onReplyClick(int position);
    }

}
