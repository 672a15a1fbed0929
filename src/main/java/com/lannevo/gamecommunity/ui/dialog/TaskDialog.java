/*
 * Shows a dialog that lists reward task groups fetched for the current web game, and each group
 * row can expand to show its sub-tasks with claim buttons. initViews sets up the outer list and
 * calls loadTasks, whose non-empty result replaces the adapter data. Tapping a group's arrow goes
 * through toggleExpand, which rotates the arrow and then rebinds every row, so only the row at
 * expandedPosition shows its nested list. A claim tap on a nested row reaches
 * TaskAdapter.onItemChildClick, which calls receiveReward; on success it shows a notice with the
 * returned text and reloads the tasks so their statuses refresh.
 */
package com.lannevo.gamecommunity.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.RewardApiClient;
import com.lannevo.gamecommunity.retrofit.http.ApiResult;
import com.lannevo.gamecommunity.retrofit.http.NetSdkResultWithLifeCycle;
import com.lannevo.gamecommunity.ui.dialog.task.TaskGroup;
import com.lannevo.gamecommunity.ui.share.view.sampletap.SampleTapView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.util.List;

/**
 * 任务列表弹窗
 */
public class TaskDialog extends LayoutDialog {
    /**
     * Outer list of task groups; TaskAdapter also reads it to find view holders and to scroll
     * after a group expands.
     */
    RecyclerView taskList;

    /**
     * Created once in initViews; the expanded-row state lives inside this adapter.
     */
    private TaskAdapter taskAdapter;

    public static TaskDialog newInstance() {
        return new TaskDialog();
    }


    @Override
    public void initViews() {
        setTitleImage(R.drawable.ic_lywj_dialog_task_titile);
        taskList = (RecyclerView) findView(R.id.recyclerView);
        taskList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Starts with no data, so rows appear only once loadTasks succeeds with a non-empty list.
        taskAdapter = new TaskAdapter(null);
        // Outer rows register only the arrow button for child clicks in convertTask, so any child
        // click here toggles that group.
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                taskAdapter.toggleExpand(position);
            }
        });
        // Stays visible while the list has no items, which is still the case when the server
        // returns an empty or null list.
        taskAdapter.setEmptyView(DisplayUtils.createEmptyView(getContext(), getString(R.string.empty_task)));

        taskList.setAdapter(taskAdapter);

        // Runs last because the success callback writes into taskAdapter, which must already
        // exist.
        loadTasks();
    }

    @Override
    protected float getWidthRatio() {
        // Portrait uses the ratio held by the base dialog; any other orientation uses a fixed 65%
        // width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return widthRatioPortrait;
        }

        return 0.65f;
    }


    @Override
    public boolean isWidthAdjusted() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_task;
    }

    @Override
    public boolean isLoadingShown() {
        return true;
    }

    /**
     * Fetches the task groups for getWebGame() and hides the loading view on either outcome; the
     * callback is tied to this dialog's lifecycle.
     */
    private void loadTasks() {
        RewardApiClient.getInstance()
                .getTasks(getWebGame())
                .subscribe(new NetSdkResultWithLifeCycle<ApiResult<List<TaskGroup>>>(this) {
                    @Override
                    public void onSuccess(ApiResult<List<TaskGroup>> result) {
                        hideLoadingView();
                        // Null or empty data leaves the current rows untouched, so a reload that
                        // returns nothing keeps the old list on screen.
                        if (result.getData() != null && result.getData().size() > 0) {
                            taskAdapter.setNewData(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The base failure handling runs first, then the loading view is hidden.
                        super.onFailure(code, message);
                        hideLoadingView();
                    }
                });
    }

    /**
     * Claims one sub-task by id behind a loading indicator. Only enabled buttons get here, and
     * convertDetail enables the button only for claimable statuses.
     */
    private void receiveReward(int taskId) {
        showLoading();
        RewardApiClient.getInstance()
                .receiveTask(getWebGame(), taskId)
                .subscribe(new NetSdkResultWithLifeCycle<ApiResult<String>>(this) {
                    @Override
                    public void onSuccess(ApiResult<String> result) {
                        hideLoading();
                        NoticeDialog.newInstance(2,
                                "请至「链游玩家」钱包内查看明细！",
                                result.getData()).show(getChildFragmentManager(), GiftDetailDialog.class.getSimpleName());
                        // Reloads so the claimed task comes back with its new status.
                        // expandedPosition is not reset, so the same position stays open after the
                        // refresh.
                        loadTasks();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        hideLoading();
                        // Falls back to a fixed message when the server sends none.
                        ToastUtils.showShort(TextUtils.isEmpty(message) ? "领取失败，请稍后再试！" : message);
                    }
                });
    }

    /**
     * Binds task groups and owns the single expanded position, where -1 means none, so opening one
     * group collapses any other on the next rebind. It is also the claim-click listener for every
     * nested detail adapter.
     */
    private class TaskAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {
        private int expandedPosition = -1;

        private TaskAdapter(List<TaskGroup> data) {
            super(R.layout.recycler_item_task, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertTask(helper, (TaskGroup) item);

        }

        /**
         * Flips expandedPosition and animates the tapped row's arrow; the nested list is shown or
         * hidden by convertTask during the rebind at animation end. Example: with nothing open,
         * tapping row 2 sets 2 and rotates 0°→90°. Tapping row 2 again sets -1 and rotates 90°→0°.
         * Tapping row 4 while row 2 is open sets 4, and row 2 collapses during the rebind without
         * its own animation.
         */
        private void toggleExpand(final int position) {
            if (expandedPosition == position) {
                expandedPosition = -1;
            } else {
                expandedPosition = position;
            }

            RecyclerView.ViewHolder viewHolder = taskList.findViewHolderForAdapterPosition(position);

            // The holder is null when the row is not laid out; then no animation or rebind is
            // started here.
            if (viewHolder != null) {
                Button button = viewHolder.itemView.findViewById(R.id.button);

                float fromValue = (expandedPosition == -1 ? 90f : 0f);
                float toValue = (expandedPosition == -1 ? 0f : 90f);

                RotateAnimation rotateAnimation = new RotateAnimation(fromValue, toValue,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(150);
                // Holds the final angle after the 150 ms run until the rebind swaps the arrow
                // drawable.
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The transition must begin before notifyDataSetChanged so the nested
                        // lists' visibility change animates instead of jumping.
                        TransitionManager.beginDelayedTransition(taskList, new AutoTransition());

                        notifyDataSetChanged();

                        // Only when a row was opened: after 200 ms the list scrolls so the opened
                        // group is in view.
                        if (expandedPosition != -1) {
                            taskList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) taskList.getLayoutManager();
                                    if (layoutManager!=null) {
                                        layoutManager.scrollToPosition(position);
                                    }
                                }
                            },200);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                button.startAnimation(rotateAnimation);
            }
        }

        /**
         * Rebuilds a group row fully on every bind, including a new layout manager and detail
         * adapter for the nested list.
         */
        protected void convertTask(BaseViewHolder holder, TaskGroup item) {
            final Context context = holder.itemView.getContext();

            // Compares the holder's current adapter position, so expansion follows the position
            // rather than the group object.
            boolean expanded = holder.getAdapterPosition() == expandedPosition;
            holder.itemView.setActivated(expanded);

            SampleTapView button = holder.itemView.findViewById(R.id.button);
            button.setEnableAnim(false);
            button.setBackground(expanded ? ContextCompat.getDrawable(context, R.drawable.ic_lywj_up) : ContextCompat.getDrawable(context, R.drawable.ic_lywj_expand));

            holder.setText(R.id.tvTaskName, item.getMission());
            // Strips the midnight time part from both ends, turning "X 00:00:00" into "X ".
            holder.setText(R.id.tvTime, "活动时间:" + item.getStartTime().replace("00:00:00", "") + "— " + item.getEndTime().replace("00:00:00", ""));
            // Registers the arrow for child clicks, which initViews routes to toggleExpand.
            holder.addOnClickListener(R.id.button);

            RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
            recyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));

            TaskDetailAdapter adapter = new TaskDetailAdapter(item.getDetails());
            // Claim clicks from this nested adapter go to the enclosing
            // TaskAdapter.onItemChildClick.
            adapter.setOnItemChildClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only nested detail adapters are handled, and position indexes that group's detail
            // list.
            if (adapter instanceof TaskDetailAdapter) {
                TaskGroup.TaskDetail item = (TaskGroup.TaskDetail) ((TaskDetailAdapter) adapter).getItem(position);

                if (item != null) {
                    receiveReward(item.getTaskId());
                }
            }
        }
    }


    /**
     * Binds the sub-tasks of one group; each button's label, enabled state and text color come
     * from the status.
     */
    private class TaskDetailAdapter extends BaseQuickAdapter {

        private TaskDetailAdapter(List<TaskGroup.TaskDetail> data) {
            super(R.layout.recycler_item_task_second, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertDetail(helper, (TaskGroup.TaskDetail) item);

        }

        protected void convertDetail(BaseViewHolder holder, TaskGroup.TaskDetail item) {
            final Context context = holder.itemView.getContext();

            Button button = holder.itemView.findViewById(R.id.button);

            // Shows the divider under every row but the last: with three items, positions 0 and 1
            // show it and position 2 hides it.
            holder.setVisible(R.id.line, holder.getAdapterPosition() < getItemCount() - 1);
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_lywj_dialog_button));

            holder.setText(R.id.tvTaskName, item.getName());
            holder.addOnClickListener(R.id.button);

            // Status 0 is unfinished and 1 is already claimed (button disabled for both); any other
            // value is treated as claimable.
            switch (item.getStatus()) {
                case 0://未完成
                    button.setText("未完成");
                    button.setEnabled(false);
                    holder.setTextColor(R.id.button, Color.parseColor("#E99400"));
                    break;
                case 1://已领取
                    button.setText("已领取");
                    button.setEnabled(false);
                    holder.setTextColor(R.id.button, Color.parseColor("#E99400"));
                    break;
                default://未领取
                    button.setText("领取");
                    button.setEnabled(true);
                    holder.setTextColor(R.id.button, Color.parseColor("#D45F15"));
                    break;
            }
        }
    }
}
