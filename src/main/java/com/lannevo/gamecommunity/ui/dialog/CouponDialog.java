/*
 * Shows the coupons for the current game in a dialog and lets the user claim any that are not yet
 * received. initViews builds the list, with one column in portrait and two in landscape plus a
 * different row layout, wires the row button and starts loadCoupons, which fills the adapter from
 * RewardApiClient. A tap on an unclaimed row's button goes to claimCoupon, which on success
 * reloads the whole list so the row's new status comes from the server. Both requests are bound to
 * the dialog's lifecycle through AutoDispose.
 */
package com.lannevo.gamecommunity.ui.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.RewardApiClient;
import com.lannevo.gamecommunity.retrofit.http.ApiResult;
import com.lannevo.gamecommunity.retrofit.http.NetSdkResultWithLifeCycle;
import com.lannevo.gamecommunity.ui.dialog.task.Coupon;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class CouponDialog extends LayoutDialog {
    RecyclerView recyclerView;
    /**
     * Created in initViews and then used by the click listener and both network callbacks, so
     * loadCoupons must not run before initViews has set it.
     */
    private CouponAdapter adapter;

    public static CouponDialog newInstance() {
        CouponDialog dialog = new CouponDialog();
        return dialog;
    }

    @Override
    public void initViews() {
        setTitleImage(R.drawable.ic_lywj_text_coupon);
        recyclerView = findView(R.id.recyclerView);
        // Orientation is read when the views are built: portrait gets a single vertical list,
        // landscape a two-column grid, and the row layout chosen just below follows the same test.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        adapter = new CouponAdapter(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.layout.recycler_item_coupon : R.layout.recycler_item_coupon_land, null);
        // Fires only for child views registered in convert, here the row button; the listener's
        // own adapter parameter shadows the field, hence the qualified CouponDialog.this.adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Coupon coupon = CouponDialog.this.adapter.getItem(position);
                // getItem gives null for a position outside the data, and received rows (status 1)
                // are skipped here as well as having their button disabled in convert.
                if (coupon != null && coupon.getReceiveStatus() != 1) {
                    claimCoupon(coupon);
                }
            }
        });
        // The adapter shows this while its data is empty, which holds from construction until a
        // load returns rows.
        adapter.setEmptyView(DisplayUtils.createEmptyView(getContext(), getString(R.string.empty_coupon)));
        recyclerView.setAdapter(adapter);
        loadCoupons();
    }

    @Override
    public boolean isWidthAdjusted() {
        return true;
    }

    @Override
    public boolean isLoadingShown() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_sample_recyclerview;
    }

    private class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

        private CouponAdapter(int layoutResId, List<Coupon> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Coupon item) {
            viewHolder.setText(R.id.tvAmount, item.getAmount());
            viewHolder.setText(R.id.tvCoinName, item.getCoinName());
            // Portrait rows spell out the whole rule: with limit 100, amount 10 and coin name G
            // the argument is 100G, the literal separator, then 10G; landscape rows pass only the
            // threshold, 100G.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                viewHolder.setText(R.id.tvDescribe, getString(R.string.coupon_limit, item.getLimitAmount() + item.getCoinName() + "减" + item.getAmount() + item.getCoinName()));
            } else {
                viewHolder.setText(R.id.tvDescribe, getString(R.string.coupon_limit_land, item.getLimitAmount() + item.getCoinName()));
            }
            viewHolder.setText(R.id.tvUseTime, getString(R.string.use_time, item.getUseStartTime() + "-" + item.getUseEndTime()));
            viewHolder.setText(R.id.tvReceiveTime, getString(R.string.receive_time, item.getReceiveStartTime() + "-" + item.getReceiveEndTime()));
            Button buttonReceive = viewHolder.itemView.findViewById(R.id.button);
            // Status 1 marks a received coupon, whose button is disabled and recolored; any other
            // status re-enables it. Both branches set text, enabled state and color because
            // recycled rows would otherwise keep the previous item's state.
            if (item.getReceiveStatus() == 1) {
                viewHolder.setText(R.id.button, getString(R.string.received_button));
                buttonReceive.setEnabled(false);
                viewHolder.setTextColor(R.id.button, Color.parseColor("#E99400"));
            } else {
                viewHolder.setText(R.id.button, getString(R.string.receive));
                buttonReceive.setEnabled(true);
                viewHolder.setTextColor(R.id.button, Color.parseColor("#D45F15"));
            }
            // Registers the button so its taps reach the item-child listener set in initViews.
            viewHolder.addOnClickListener(R.id.button);
        }
    }

    public void loadCoupons() {
        // AutoDispose ties the request to this dialog's lifecycle, so it is disposed when that
        // scope ends and its callbacks no longer run.
        RewardApiClient.getInstance().getCoupons(getWebGame())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new NetSdkResultWithLifeCycle<ApiResult<List<Coupon>>>(this) {
                    @Override
                    public void onSuccess(ApiResult<List<Coupon>> result) {
                        hideLoadingView();
                        // Replaces the adapter's whole list; an empty result brings the empty view
                        // back.
                        adapter.setNewData(result.getData());
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        // A failed load hides the loading view and shows a notice. Whatever the
                        // adapter held before, or the empty view, stays on screen.
                        hideLoadingView();
                        // A blank server message falls back to a fixed notice.
                        ToastUtils.showShort(TextUtils.isEmpty(message) ? "加载失败，请稍后再试！" : message);
                    }
                });
    }

    private void claimCoupon(Coupon coupon) {
        // Claiming uses the showLoading and hideLoading pair, not the hideLoadingView call used by
        // the list load.
        showLoading();
        RewardApiClient.getInstance().receiveCoupon(getWebGame(), coupon.getId())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new NetSdkResultWithLifeCycle<ApiResult<String>>(this) {
                    @Override
                    public void onSuccess(ApiResult<String> result) {
                        hideLoading();
                        // The full list is fetched again instead of patching one row, so the
                        // claimed coupon's status is the server's.
                        loadCoupons();
                        ToastUtils.showShort("领取成功！");
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        hideLoading();
                        ToastUtils.showShort(TextUtils.isEmpty(message) ? "领取失败，请稍后再试！" : message);
                    }
                });
    }
}
