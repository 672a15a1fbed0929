/*
 * Shows a horizontal row of sign-in days and lets the user sign in. initViews sets up an empty
 * list, creates a SignPresenterImpl and asks it to load sign info. The presenter answers through
 * the SignView callbacks. onSignInfoLoaded writes the continuous-day count into the title and
 * passes the count and the day list to SignAdapter, which draws each day as signed, today or
 * pending. The button shows a loading overlay and calls signIn. On success the dialog notifies its
 * OnSignListener, posts a UserInfoChangedEvent on RxBus and closes itself.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.UserInfoChangedEvent;
import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.user.presenter.ProfilePresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.SignPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.SignView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.SpanUtils;

import java.util.List;

/**
 * @description:    签到积分对话框
 */

public class SignDialogFragment extends BaseDialogFragment implements SignView {

    @BindView(R.id.itemLayout)
    View itemLayout;
    @BindView(R.id.tvSignContinuity)
    TextView tvSignContinuity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivScore)
    ImageView ivScore;

    // 列表适配器
    private SignAdapter signAdapter;

    // 签到presenter
    private ProfilePresenter presenter;

    // 签到成功监听接口
    private OnSignListener listener;

    /**
     * Runs after super.onStart so that getDialog() has a window to resize. The width is derived
     * from the signed-day icon so that seven day items fit in one row; the height is left
     * unchanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框尺寸
        int itemWidth = ContextCompat.getDrawable(getContext(), R.drawable.ic_dialog_sign_signed).getIntrinsicWidth();
        // Each of the seven items takes the icon width plus 15dp, and one more 15dp is added at
        // the end. For example, with a 40px icon and 15dp equal to 45px, the width is (40+45)*7+45
        // = 640px.
        int dialogWidth = (itemWidth + DisplayUtils.dpToPxSystem(15.0F)) * 7 + DisplayUtils.dpToPxSystem(15.0F);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dialogWidth;
        window.setAttributes(params);
    }

    /**-------------------------------------回调事件--------------------------------------*/
    @Override
    public void initViews() {
        // 设置标题签到天数
        tvSignContinuity.setText(getString(R.string.signed_continuity, "0"));
        // 设置列表适配器
        signAdapter = new SignAdapter(null);
        // The list is horizontal and not reversed, so the first entry of the day list is leftmost
        // and adapter positions follow list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with null data and stays empty until onSignInfoLoaded supplies days.
        // The presenter request comes after this line because its result is written into this
        // adapter.
        recyclerView.setAdapter(signAdapter);
        // 绑定presenter
        presenter = new SignPresenterImpl(this, this);
        // 获取签到信息
        presenter.loadSignInInfo();
    }

    /**
     * 签到按钮点击事件
     */
    @OnClick(R.id.btnNoticed)
    public void onClick(View view) {
        // 显示加载动画
        showDefaultLoadingDialog();
        // 签到
        presenter.signIn();
    }

    /**-------------------------------------实现SignView接口--------------------------------------**/
    @Override
    public void onSignSuccess(SignInfo signInfo) {
        // 隐藏加载动画
        dismissLoadingDialog();
        // 回调监听接口
        if (listener != null) {
            // The listener is optional. It is called before the RxBus event is posted and before
            // the dialog dismisses itself.
            listener.onSigned(signInfo);
        }
        // 通知用户信息变更
        RxBus.getInstance().post(new UserInfoChangedEvent());
        // 关闭对话框
        dismiss();
    }

    /**
     * Called with the loaded sign info. It updates the title and refreshes every day item from the
     * new data.
     */
    @Override
    public void onSignInfoLoaded(SignInfo signInfo) {
        // 设置标题签到天数
        String sign = getString(R.string.signed_continuity, String.valueOf(signInfo.getContinuousDays()));
        // Colors the characters from index 5 up to one before the end of the formatted title in
        // orange. The offsets are fixed, so any change to the signed_continuity text must keep the
        // day count inside that range.
        tvSignContinuity.setText(SpanUtils.setColoredText(tvSignContinuity, 5, sign.length() - 1, ContextCompat.getColor(getContext(), R.color.orange), sign));

        // currentDay must be set before setNewData, because setNewData rebinds the items and each
        // bind reads currentDay.
        signAdapter.setCurrentDay(signInfo.getContinuousDays());
        signAdapter.setNewData(signInfo.getSignDays());
    }

    /**
     * Only hides the loading overlay. The dialog stays open and its views are left as they were.
     */
    @Override
    public void startSplash() {
        // 隐藏加载动画
        dismissLoadingDialog();
    }

    /**
     * Must be set before a successful sign-in for the callback to run; a null listener is skipped.
     */
    public void setOnSignListener(OnSignListener listener) {
        this.listener = listener;
    }

    /**
     * The layout resource that contains the views bound by the annotated fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign;
    }

    // 签到状态列表适配器
    private class SignAdapter extends BaseQuickAdapter<SignInfo.SignDay, BaseViewHolder> {
        // 当前签到天数
        private int currentDay = -1;

        /**
         * data may be null. This dialog passes null and fills the list later through setNewData.
         */
        private SignAdapter(List<SignInfo.SignDay> data) {
            super(R.layout.recycler_item_dialog_sign, data);
        }

        /**
         * bind data
         *
         * @param helper A fully initialized helper.
         * @param item   Entity data needed for binding.
         */
        @Override
        protected void convert(BaseViewHolder helper, SignInfo.SignDay item) {
            // All binding is delegated to bindItem, which reads the shared currentDay field.
            bindItem(helper, item);
        }

        /**
         * Picks one of three states for a day by comparing data.getDay() with currentDay. Earlier
         * days show as signed, with both connectors gold and the score hidden. The equal day shows
         * as today, with the left connector gold, the right connector gray and the score hidden.
         * Later days show as unsigned, with both connectors gray and the score shown.
         */
        protected void bindItem(BaseViewHolder holder, SignInfo.SignDay data) {
            int position = holder.getAdapterPosition();
            View itemView = holder.itemView;
            Context context = itemView.getContext();
            View lineRight = itemView.findViewById(R.id.lineRight);
            View lineLeft = itemView.findViewById(R.id.lineLeft);
            TextView tvScore = itemView.findViewById(R.id.tvScore);
            // 只有最后一项显示右侧连线
            if (position != getData().size() - 1) {
                // Only the item at the last position shows its right connector; if the list holds
                // a single item, that item shows it.
                lineRight.setVisibility(View.GONE);
            } else {
                lineRight.setVisibility(View.VISIBLE);
            }
            // The day label is built from the sign_format string and the item's day number.
            holder.setText(R.id.tvDay, context.getString(R.string.sign_format, String.valueOf(data.getDay())));
            // Prefixes the score with a plus sign, so a score of 5 displays as "+5". Whether it is
            // visible is decided below.
            tvScore.setText(String.valueOf("+" + data.getScore()));
            // 设置签到显示
            if (currentDay >= 4) {
                // 当前的签到天数不小于第四天
                if (currentDay < data.getDay()) {
                    // 未签到的日期，显示积分
                    tvScore.setVisibility(View.VISIBLE);
                    // 设置未签到状态
                    holder.setImageResource(R.id.ivSign, R.drawable.ic_dialog_sign_unsign);
                    // 设置箭头颜色
                    lineRight.setBackgroundColor(Color.parseColor("#ADADAD"));
                    // Covers a day after the current one when currentDay is 4 or more: it is
                    // pending, so both connectors are gray.
                    lineLeft.setBackgroundColor(Color.parseColor("#ADADAD"));
                } else if (currentDay > data.getDay()) {
                    // 已签到的日期，隐藏积分显示
                    tvScore.setVisibility(View.GONE);
                    // 已签到状态
                    holder.setImageResource(R.id.ivSign, R.drawable.ic_dialog_sign_signed);
                    // 设置箭头颜色
                    lineRight.setBackgroundColor(Color.parseColor("#f5bb00"));
                    // Covers a day already passed: both connectors are gold, so the filled line
                    // runs through it.
                    lineLeft.setBackgroundColor(Color.parseColor("#f5bb00"));
                } else {
                    // 今天的签到
                    tvScore.setVisibility(View.GONE);
                    // 今天的签到状态
                    holder.setImageResource(R.id.ivSign, R.drawable.ic_dialog_sign_today);
                    // 设置箭头颜色
                    lineRight.setBackgroundColor(Color.parseColor("#ADADAD"));
                    // Covers the current day: a gold left connector and a gray right one make the
                    // filled line stop at today.
                    lineLeft.setBackgroundColor(Color.parseColor("#f5bb00"));
                }
            } else {
                // 设置签到状态，当前的签到天数小于第四天
                if (currentDay == 1) {
                    // 连续签到第一天
                    if (data.getDay() == 1) {
                        // 今天的签到，隐藏积分显示
                        tvScore.setVisibility(View.GONE);
                        // 今天的签到状态
                        holder.setImageResource(R.id.ivSign, R.drawable.ic_dialog_sign_today);
                        // 设置箭头颜色
                        lineRight.setBackgroundColor(Color.parseColor("#ADADAD"));
                        // When currentDay is 1, only day 1 is drawn as today.
                        lineLeft.setBackgroundColor(Color.parseColor("#f5bb00"));
                    } else {
                        // 明天以后的签到，显示积分
                        tvScore.setVisibility(View.VISIBLE);
                        // 明天以后的签到状态
                        holder.setImageResource(R.id.ivSign, R.drawable.ic_dialog_sign_unsign);
                        // 设置箭头颜色
                        lineRight.setBackgroundColor(Color.parseColor("#ADADAD"));
                        // When currentDay is 1, every other day is drawn as pending.
                        lineLeft.setBackgroundColor(Color.parseColor("#ADADAD"));
                    }
                } else {
                    // 其他天数
                    if (data.getDay() < currentDay) {
                        // 已签到的日期，隐藏积分显示
                        tvScore.setVisibility(View.GONE);
                        // 已签到状态
                        holder.setImageResource(R.id.ivSign, R.drawable.ic_dialog_sign_signed);
                        // 设置箭头颜色
                        lineRight.setBackgroundColor(Color.parseColor("#f5bb00"));
                        // This branch handles every currentDay below 4 except 1, including 0 and
                        // the initial -1. For example, with currentDay 3, days 1 and 2 are drawn
                        // as signed.
                        lineLeft.setBackgroundColor(Color.parseColor("#f5bb00"));
                    } else if (data.getDay() == currentDay) {
                        // 今天的签到，隐藏积分显示
                        tvScore.setVisibility(View.GONE);
                        // 今天的签到状态
                        holder.setImageResource(R.id.ivSign, R.drawable.ic_dialog_sign_today);
                        // 设置箭头颜色
                        lineRight.setBackgroundColor(Color.parseColor("#ADADAD"));
                        // With currentDay 3, day 3 is drawn as today.
                        lineLeft.setBackgroundColor(Color.parseColor("#f5bb00"));
                    } else {
                        // 明天以后的签到，显示积分
                        tvScore.setVisibility(View.VISIBLE);
                        // 明天以后的签到状态
                        holder.setImageResource(R.id.ivSign, R.drawable.ic_dialog_sign_unsign);
                        // 设置箭头颜色
                        lineRight.setBackgroundColor(Color.parseColor("#ADADAD"));
                        // With currentDay 3, day 4 and later are drawn as pending. With the
                        // initial -1, every day whose number is 0 or more is drawn as pending.
                        lineLeft.setBackgroundColor(Color.parseColor("#ADADAD"));
                    }
                }
            }
        }

        /**
         * Only stores the value. Items are redrawn when the data is set again, which
         * onSignInfoLoaded does right after this call.
         */
        public void setCurrentDay(int currentDay) {
            this.currentDay = currentDay;
        }

    }

    /**
     * Implemented by the host to learn about a successful sign-in. It receives the SignInfo that
     * the presenter returned.
     */
    public interface OnSignListener {
        /**
         * 签到成功的回调
         *
         * @param signInfo 签到信息 {@link SignInfo}
         */
        void onSigned(SignInfo signInfo);
    }
}
