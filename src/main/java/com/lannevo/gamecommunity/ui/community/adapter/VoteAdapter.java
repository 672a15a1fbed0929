/*
 * Renders vote options in one of two modes. After the user has voted, or when displayMode is 0,
 * each option shows its vote count, percentage and a bar scaled to maxCount, with the user's own
 * pick drawn in yellow. Otherwise each option shows a checkbox reflecting the local choice kept in
 * selectedOptions. toggleSelection changes that choice and rebinds the whole list, and
 * findSelectedPosition reads it back.
 */
package com.lannevo.gamecommunity.ui.community.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.VoteOption;

import java.util.List;

public class VoteAdapter extends BaseQuickAdapter<VoteOption, BaseViewHolder> {
    /**
     * Upper bound of every progress bar; votes are drawn relative to it, so 50 votes with maxCount
     * 200 fill a quarter of the bar.
     */
    private int maxCount;
    private int voteState;//1 已参与
    private int displayMode;//0 始终显示投票结果
    private boolean multiSelect = true;
    /**
     * Local choice for each adapter position, false when absent. It is recreated whenever new data
     * is set, so an old choice never carries over to another option list.
     */
    private SparseBooleanArray selectedOptions = null;


    @Override
    protected void convert(BaseViewHolder helper, VoteOption item) {
        bindVoteItem(helper, item);
    }

    public VoteAdapter(List<VoteOption> data, int voteState, int maxCount, int displayMode) {
        super(R.layout.recycler_item_vote, data);
        this.maxCount = maxCount;
        this.displayMode = displayMode;
        this.voteState = voteState;
        //方便快速的存取boolean值，性能更优,键值对,默认为false
        selectedOptions = new SparseBooleanArray(getData().size());
    }

    @Override
    public void setNewData(List<VoteOption> data) {
        super.setNewData(data);
        //方便快速的存取boolean值，性能更优,键值对,默认为false
        selectedOptions = new SparseBooleanArray(getData().size());
    }

    protected void bindVoteItem(BaseViewHolder holder, VoteOption item) {
        Context context = holder.itemView.getContext();
        int index = holder.getAdapterPosition();
        ImageView checkbox = holder.itemView.findViewById(R.id.checkbox);
        View optionLayout = holder.itemView.findViewById(R.id.optionLayout);
        View bottomLayout = holder.itemView.findViewById(R.id.bottomLayout);
        // Tags the checkbox with its adapter position for click handling.
        checkbox.setTag(holder.getAdapterPosition());
        ProgressBar progressBar = holder.itemView.findViewById(R.id.progressbar);
        progressBar.setMax(maxCount);
        holder.setText(R.id.tvTheme, item.getTheme());

        // Results mode. A vote already cast (voteState 1) forces it even when displayMode would
        // otherwise hide results.
        if (voteState == 1 || displayMode == 0) {
            //显示进度条
            checkbox.setSelected(item.getSelectedState() == 1);
            progressBar.setProgress(item.getVotes());

            if (item.getSelectedState() == 1) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.shape_vote_progress_yellow_style));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.shape_vote_progress_style));
            }
            holder.setText(R.id.tvPercent, item.getPercent());
            holder.setText(R.id.tvVoteNumber, item.getVotes() + context.getString(R.string.ballot));
            //可见
            bottomLayout.setVisibility(View.VISIBLE);
            checkbox.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            optionLayout.setBackground(null);

        } else {
            //不显示进度条
            //隐藏进度条
            checkbox.setSelected(selectedOptions.get(index));
            //隐藏
            bottomLayout.setVisibility(View.GONE);
            checkbox.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            optionLayout.setBackgroundResource(R.drawable.shape_button_cell);

        }
    }

    /**
     * 设置投票状态
     */
    public void setVoteState(int voteState) {
        // Takes effect only on the next rebind; the caller must refresh the list for the mode
        // change to appear.
        this.voteState = voteState;

    }

    /**
     * 找出选中item的位置
     */
    public int findSelectedPosition() {
        // Returns the lowest position marked true, scanning from 0 up to the map's entry count, or
        // -1 when nothing is selected.
        int selectedPosition = -1;
        for (int i = 0; i < selectedOptions.size(); i++) {
            if (selectedOptions.get(i)) {
                selectedPosition = i;
                break;
            }
        }
        return selectedPosition;
    }

    /**
     * 点击投票的选项
     */
    public void toggleSelection(int index) {

        // Once the user has voted, choices are frozen.
        if (voteState == 1) {
            return;//已经投票
        }

        if (multiSelect) {
            //切换当前选项的选中状态
            selectedOptions.put(index, selectedOptions.get(index) ^ true);
            for (int i = 0; i < selectedOptions.size(); i++) {
                if (i != index) {//只要选了哪一个就取消其它所有选项选择
                    selectedOptions.put(i, false);
                }
            }
        }

        //通知容器进行刷新
        notifyDataSetChanged();
    }

}
