/*
 * Drives a task list with two row layouts: type 2 for plain task rows, and type 1 for rows with an
 * expandable tip and a remote icon. The adapter also supplies sticky section headers, which group
 * rows by timestamp and are built by createLabelHolder and bindLabel. bindTask picks each row's
 * action button text, colours and enabled state from the row's section title and its counters. It
 * registers clicks on tvTask and flExpand so the base adapter's child-click listener can react.
 * toggleExpanded flips a row's selected flag and rebinds, which shows or hides that row's tip.
 */
package com.lannevo.gamecommunity.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.ListItem;
import com.lannevo.gamecommunity.ui.share.view.decoration.sticky.StickyHeaderAdapter;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class DailyTaskAdapter extends BaseMultiItemQuickAdapter<ListItem, BaseViewHolder>
        implements StickyHeaderAdapter {
    public DailyTaskAdapter(List data) {
        super(data);
        addItemType(2, R.layout.recycler_item_daily_task);
        addItemType(1, R.layout.recycler_item_daily_task_limit);
    }

    /**
     * Counts the rows of item type 1 by scanning the whole list on each call. bindTask calls it
     * for every daily-task row it binds, so binding cost grows with list size.
     */
    public int countFinished() {
        int count = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getType() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Flips the row's selected flag, which bindTask reads to set tip visibility and arrow
     * direction; indices at or past the data size are ignored.
     */
    public void toggleExpanded(int pos) {
        if (pos >= getData().size()) {
            return;
        }
        ListItem item = getData().get(pos);
        item.setSelected(!item.isSelected());
        // The notify call is what makes bindTask run again for the toggled row; without it the
        // changed flag would not be drawn.
        notifyDataSetChanged();
    }

    /**
     * Rows with equal timestamps get the same header id, so every row of a section must carry one
     * timestamp value to sit under a single header.
     */
    @Override
    public long getHeaderId(int position) {
        return getData().get(position).getTimestamp();
    }

    @Override
    public RecyclerView.ViewHolder createHeader(ViewGroup parent) {
        return createLabelHolder(parent);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int position) {
        bindLabel((BaseViewHolder) holder, position);
    }

    /**
     * Builds header holders outside the normal row types, and forces their height to 50dp in
     * pixels whatever the layout file says.
     */
    public BaseViewHolder createLabelHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_index_recommend_label, parent, false);
        // Inflating against the parent without attaching gives v layout params that can be changed
        // here.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = DisplayUtils.dpToPxSystem(50.0F);
        v.setLayoutParams(lp);
        BaseViewHolder holder = new BaseViewHolder(v);
        return holder;
    }

    /**
     * Fills a header from the data row at position. The limit-task section gets a styled badge
     * text, and headers for the last two adapter positions get a help icon after the label.
     */
    public void bindLabel(BaseViewHolder holderNormal, int position) {
        View v = holderNormal.itemView;
        final Context context = v.getContext();
        ListItem item = getData().get(position);
        TextView labelView = v.findViewById(R.id.tvLabel);
        TextView tvCommentNumber = v.findViewById(R.id.tvCommentNumber);
        if (context.getString(R.string.limit_task).equals(item.getTitle())) {
            tvCommentNumber.setBackgroundResource(R.drawable.ic_limit_bg);
            tvCommentNumber.setTextColor(Color.WHITE);
            tvCommentNumber.setText(context.getString(R.string.delivery_candy));
            tvCommentNumber.setPadding(DisplayUtils.dpToPxSystem(2.5f), DisplayUtils.dpToPxSystem(0.5f),
                    DisplayUtils.dpToPxSystem(1.5f), DisplayUtils.dpToPxSystem(0.5f));
        } else if (position >= getItemCount() - 2) {
            Drawable img1 = ContextCompat.getDrawable(context, R.drawable.ic_system_help);
            // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic size
            // is set first.
            img1.setBounds(0, 0, img1.getIntrinsicWidth(), img1.getIntrinsicHeight());
            labelView.setCompoundDrawablePadding(DisplayUtils.dpToPxSystem(5.0F));
            labelView.setCompoundDrawables(null, null, img1, null);
        }
        labelView.setText(item.getTitle());
    }
    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {
        bindTask(helper, item);
    }

    /**
     * The holder's own view type and adapter position drive the choices below; position is
     * combined with countFinished to find the first two daily-task rows.
     */
    protected void bindTask(BaseViewHolder holderNormal, ListItem item) {
        int viewType = holderNormal.getItemViewType();
        int position = holderNormal.getAdapterPosition();
        final Context context = holderNormal.itemView.getContext();
        TextView taskView = holderNormal.itemView.findViewById(R.id.tvReward);
        TextView tvTask = holderNormal.itemView.findViewById(R.id.tvTask);
        ImageView ivSign = holderNormal.itemView.findViewById(R.id.ivSign);
        TextView tvTip = holderNormal.itemView.findViewById(R.id.tvTip);
        // Only type-1 rows have the expand control. A selected row shows tvTip with an up arrow,
        // and an unselected one hides the tip with a down arrow.
        if (viewType == 1) {
            ImageView ivExpand = holderNormal.itemView.findViewById(R.id.ivExpand);
            holderNormal.addOnClickListener(R.id.flExpand);
            if (item.isSelected()) {
                tvTip.setVisibility(View.VISIBLE);
                ivExpand.setImageResource(R.drawable.ic_up_arrow);
            } else {
                tvTip.setVisibility(View.GONE);
                ivExpand.setImageResource(R.drawable.ic_down_arrow);
            }
        }

        // Type-1 rows load a rounded icon from a URL and add a candy suffix to the rank. Type-2
        // rows use getCount() as a drawable resource id and show the bare rank.
        if (viewType == 1) {
            GlideUtils.loadRoundedUrl(ivSign, item.getUrl());
            taskView.setText(String.valueOf(item.getRank() + "糖果"));
        } else {
            holderNormal.setImageResource(R.id.ivSign, item.getCount());
            taskView.setText(String.valueOf(item.getRank()));
        }
        holderNormal.setText(R.id.tvTip, item.getSummary());
        holderNormal.addOnClickListener(R.id.tvTask);
        // Rows without detail, and all type-1 rows, show subtitle and summary. Other rows show the
        // detail title plus formatProgress in tvSign, except the invite-friend row, which keeps
        // its subtitle; their tip shows the detail description.
        if (item.getDetail() == null || viewType == 1) {
            holderNormal.setText(R.id.tvSign, item.getSubtitle());
            holderNormal.setText(R.id.tvTip, item.getSummary());
        } else {
            if (context.getString(R.string.invite_friend).equals(item.getSubtitle())) {
                holderNormal.setText(R.id.tvSign, item.getSubtitle());
            } else {
                holderNormal.setText(R.id.tvSign, item.getDetail().getTitle() + item.formatProgress(
                        item.getDetail()));
            }
            holderNormal.setText(R.id.tvTip, item.getDetail().getDesc());
        }
        // Daily tasks hide the reward text. With 3 type-1 rows at positions 0 to 2, position 3
        // gives 0 and checks getPosition(), and position 4 gives 1 and checks getOrder(). A zero
        // value shows the enabled doing_task button, and any other value shows the disabled
        // completed one.
        if (item.getTitle().equals(context.getString(R.string.daily_task))) {
            taskView.setVisibility(View.GONE);
            if (position - countFinished() == 0) {
                if (item.getPosition() == 0) {
                    holderNormal.setText(R.id.tvTask, context.getString(R.string.doing_task));
                    tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_yellow));
                    tvTask.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    tvTask.setEnabled(true);
                } else {
                    tvTask.setEnabled(false);
                    holderNormal.setText(R.id.tvTask, context.getString(R.string.completed));
                    tvTask.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                    tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_gray));
                }
            } else if (position - countFinished() == 1) {
                if (item.getOrder() == 0) {
                    holderNormal.setText(R.id.tvTask, context.getString(R.string.doing_task));
                    tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_yellow));
                    tvTask.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    tvTask.setEnabled(true);
                } else {
                    tvTask.setEnabled(false);
                    holderNormal.setText(R.id.tvTask, context.getString(R.string.completed));
                    tvTask.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                    tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_gray));
                }
            } else if (item.getDetail() != null && item.getDetail().getValue() == item.getDetail().getMax()) {
                if (context.getString(R.string.invite_friend).equals(item.getSubtitle())) {
                    holderNormal.setText(R.id.tvTask, context.getString(R.string.doing_task));
                    tvTask.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_yellow));
                    tvTask.setEnabled(true);
                } else {
                    tvTask.setEnabled(false);
                    holderNormal.setText(R.id.tvTask, context.getString(R.string.completed));
                    tvTask.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                    tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_gray));
                }
            } else {
                holderNormal.setText(R.id.tvTask, context.getString(R.string.doing_task));
                tvTask.setTextColor(ContextCompat.getColor(context, R.color.orange));
                tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_yellow));
                tvTask.setEnabled(true);
            }
        } else if (item.getTitle().equals(context.getString(R.string.community_reward))) {
            if (item.getRank() == 0) {
                holderNormal.setText(R.id.tvTask, context.getString(R.string.not_enable));
                tvTask.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_gray));
                tvTask.setEnabled(false);
                taskView.setVisibility(View.GONE);
            } else {
                holderNormal.setText(R.id.tvTask, context.getString(R.string.receive));
                tvTask.setTextColor(ContextCompat.getColor(context, R.color.orange));
                tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_yellow));
                taskView.setVisibility(View.VISIBLE);
                tvTask.setEnabled(true);
            }
        } else {
            // Any other section gets the orange reward_candy label.
            holderNormal.setText(R.id.tvTask, context.getString(R.string.reward_candy));
            tvTask.setTextColor(ContextCompat.getColor(context, R.color.orange));
            tvTask.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_integral_yellow));
        }
        holderNormal.addOnClickListener(R.id.tvTask);
    }
}
