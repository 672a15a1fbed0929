/*
 * Shows the gifts for the current game as a list in a dialog, with two kinds of tap on each row. A
 * tap on the row button copies the exchange code of a received gift or starts exchangeGift for any
 * other; a tap elsewhere on the row opens GiftDetailDialog for that gift. initViews builds the
 * list and starts loadGifts, which fills the adapter from RewardApiClient; a successful exchange
 * reloads the list and shows a NoticeDialog with the result. Both requests are bound to the
 * dialog's lifecycle through AutoDispose.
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
import com.lannevo.gamecommunity.ui.dialog.task.Gift;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class GiftDialog extends LayoutDialog {
    RecyclerView recyclerView;
    /**
     * Created in initViews and shared by both listeners and both network callbacks.
     */
    private GiftAdapter adapter;

    public static GiftDialog newInstance() {
        GiftDialog dialog = new GiftDialog();
        return dialog;
    }

    @Override
    public void initViews() {
        setTitleImage(R.drawable.ic_lywj_text_gift);
        recyclerView = findView(R.id.recyclerView);
        // Portrait gets a single vertical list, landscape a two-column grid; unlike the coupon
        // list, rows use the same item layout in both orientations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        adapter = new GiftAdapter(null);
        adapter.setEmptyView(DisplayUtils.createEmptyView(getContext(), getString(R.string.empty_gift)));
        // Reached only through the button registered in convert; status 1 copies the code and
        // shows a notice, any other status starts an exchange.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Gift gift = GiftDialog.this.adapter.getItem(position);
                if (gift != null) {
                    if (gift.getReceiveStatus() == 1) {
                        SystemUtils.copyTextToClipboard(getContext(), gift.getExchangeCode());
                        ToastUtils.showShort("兑换码已拷贝至剪贴板！");
                    } else {
                        exchangeGift(gift);
                    }
                }
            }
        });
        // Taps outside the button open the detail dialog, nested under this dialog through its
        // child fragment manager.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Gift gift = GiftDialog.this.adapter.getItem(position);
                if (gift != null) {
                    GiftDetailDialog.newInstance(gift).show(getChildFragmentManager(), GiftDetailDialog.class.getSimpleName());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadGifts();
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

    private class GiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

        private GiftAdapter(List<Gift> data) {
            super(R.layout.recycler_item_gift, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Gift item) {
            // Registered before the status branch because the received path returns early and
            // would otherwise skip it.
            viewHolder.addOnClickListener(R.id.button);
            viewHolder.setText(R.id.tvTitle, item.getTitle());
            viewHolder.setText(R.id.tvCount, getString(R.string.left, item.getLeftCount()));
            Button buttonReceive = viewHolder.itemView.findViewById(R.id.button);
            // Received rows hide the remaining count, show the exchange code and turn the button
            // into an enabled copy action.
            if (item.getReceiveStatus() == 1) {
                viewHolder.setVisible(R.id.tvCount,false);
                viewHolder.setText(R.id.tvExchangeCode, getString(R.string.exchange_code, item.getExchangeCode()));
                viewHolder.setText(R.id.button, getString(R.string.copy));
                buttonReceive.setEnabled(true);
                viewHolder.setTextColor(R.id.button, Color.parseColor("#D45F15"));
                return;
            }
            // This path undoes what the received path sets, since a recycled row may have shown a
            // received gift before.
            viewHolder.setVisible(R.id.tvCount,true);
            viewHolder.setText(R.id.tvExchangeCode, "");
            // A receivable value of 0 disables receiving; any other value enables it.
            if (item.getReceivable() == 0) {
                buttonReceive.setEnabled(false);
                viewHolder.setText(R.id.button, getString(R.string.receive_finished));
                viewHolder.setTextColor(R.id.button, Color.parseColor("#E99400"));
            } else {
                buttonReceive.setEnabled(true);
                viewHolder.setText(R.id.button, getString(R.string.receive_button));
                viewHolder.setTextColor(R.id.button, Color.parseColor("#D45F15"));
            }
        }
    }

    public void loadGifts() {
        // AutoDispose ties the request to this dialog's lifecycle, so its callbacks stop once that
        // scope ends.
        RewardApiClient.getInstance().getGifts(getWebGame())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new NetSdkResultWithLifeCycle<ApiResult<List<Gift>>>(this) {
                    @Override
                    public void onSuccess(ApiResult<List<Gift>> result) {
                        hideLoadingView();
                        // Replaces the whole list; an empty result brings back the empty view.
                        adapter.setNewData(result.getData());
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        // A failure hides the loading view, shows a notice and leaves the current
                        // rows in place.
                        hideLoadingView();
                        ToastUtils.showShort(TextUtils.isEmpty(message) ? "加载失败，请稍后再试！" : message);
                    }
                });
    }

    private void exchangeGift(Gift gift) {
        // Uses the showLoading and hideLoading pair, not the hideLoadingView call used by
        // loadGifts.
        showLoading();
        RewardApiClient.getInstance().receiveGift(getWebGame(), gift.getId())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new NetSdkResultWithLifeCycle<ApiResult<String>>(this) {
                    @Override
                    public void onSuccess(ApiResult<String> result) {
                        hideLoading();
                        // The list is reloaded so the exchanged gift comes back from the server
                        // with its new status and code.
                        loadGifts();
                        // The notice text is the exchange string resource formatted with the
                        // returned data, shown with status 0.
                        NoticeDialog.newInstance(0, GiftDialog.this.getString(R.string.exchange, result.getData())).show(GiftDialog.this.getChildFragmentManager(), GiftDetailDialog.class.getSimpleName());
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        hideLoading();
                        ToastUtils.showShort(TextUtils.isEmpty(message) ? "领取失败，请稍后再试！" : message);
                    }
                });
    }


}
