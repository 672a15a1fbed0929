/*
 * Shows a paged list of wallet transaction records whose source and row layout depend on a mode
 * read from the fragment arguments: 0 calls the presenter's rewards loader, 1 its income loader
 * and 2 its expense loader. onFinish issues the load for the current pageIndex, and the refresh
 * and load-more callbacks adjust pageIndex before calling it. Results come back through
 * onNetworkSelected, which replaces or appends adapter data, or through startSplash, which only
 * ends the loading indicators. Tapping a row in modes 1 and 2 opens AssetStatusActivity, and the
 * state it returns is written back into the matching row.
 */
package com.lannevo.gamecommunity.ui.asset.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.wallet.TransactionPage;
import com.lannevo.gamecommunity.model.wallet.TransactionRecord;
import com.lannevo.gamecommunity.ui.adapter.BaseLoadingAdapter;
import com.lannevo.gamecommunity.ui.asset.AssetStatusActivity;
import com.lannevo.gamecommunity.ui.asset.presenter.InOutPresenter;
import com.lannevo.gamecommunity.ui.asset.presenter.impl.AssetInOutPresenterImpl;
import com.lannevo.gamecommunity.ui.asset.view.NetworkSelectView;
import com.lannevo.gamecommunity.ui.base.BaseCallbackFragment;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class AssetInOutFragment extends BaseCallbackFragment implements NetworkSelectView, OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rows are drawn according to mode, and the adapter reads this field every time it binds a
     * row.
     */
    private AssetAdapter adapter;
    /**
     * Expected values are 0, 1 or 2. Any other value makes onFinish load nothing, and rows fall
     * through to the default layout.
     */
    private int mode;
    /**
     * One-based page number sent to the presenter. It also tells whether a response is the first
     * page.
     */
    private int pageIndex = 1;

    private InOutPresenter presenter;
    private EmptyView emptyView;
    private int assetId;
    /**
     * Not used for loading. It is only forwarded to AssetStatusActivity when a row is opened.
     */
    private String commentId;

    /**
     * The mode, id and commentId values are stored as arguments, so they are restored when the
     * system recreates the fragment.
     */
    public static AssetInOutFragment newInstance(int mode, int id, String commentId) {
        AssetInOutFragment fragment = new AssetInOutFragment();
        Bundle args = new Bundle();
        args.putInt("common_intent_data", mode);
        args.putInt("extra_id", id);
        args.putString("commentId", commentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewsWithRoot(View root) {
        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);

        // The fragment is passed twice, presumably as both the view and its host, so results
        // arrive back through onNetworkSelected and startSplash.
        presenter = new AssetInOutPresenterImpl(this, this);

        // Without arguments, mode and assetId stay 0 and commentId stays null, so the fragment
        // falls back to the rewards list for asset 0.
        if (getArguments() != null) {
            mode = getArguments().getInt("common_intent_data");
            assetId = getArguments().getInt("extra_id");
            commentId = getArguments().getString("commentId");
        }

        // The sizing is posted so that it runs after this method returns, including setEmptyView
        // below. The null check covers the case where the view bindings were cleared before the
        // runnable ran.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                // The empty view is given the screen height minus 250dp, so the empty message
                // fills the space left below the fixed content.
                layoutParams.height = DisplayUtils.getDisplayHeight(getContext()) -
                        DisplayUtils.dpToPxSystem(250.0F);
                emptyView.setLayoutParams(layoutParams);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new AssetAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reward rows (mode 0) do not open a detail screen.
                if (mode != 0) {
                    TransactionRecord data = AssetInOutFragment.this.adapter.getItem(position);
                    Intent intent = new Intent(getContext(), AssetStatusActivity.class);
                    // The "commentId" extra carries 17 for income or 18 for expense. The
                    // "extra_id" extra carries this fragment's commentId string. onActivityResult
                    // reads its reply back using the same keys.
                    intent.putExtra("commentId", mode == 1 ? 17 : 18);
                    intent.putExtra("common_intent_data", data.getId());
                    intent.putExtra("extra_id", commentId);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // The empty view shows state 5 until the first response arrives, after which
        // onNetworkSelected and startSplash switch it to 3 or 2.
        emptyView.showState(5);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Both gestures stay disabled until the first successful response in onNetworkSelected, so
        // a pull cannot start a second load while the initial one is running.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // A mode outside 0 to 2 sends no request.
        switch (mode) {
            case 0:
                if (presenter != null) {
                    presenter.loadRewards(pageIndex, assetId);
                }
                break;
            case 1:
                if (presenter != null) {
                    presenter.loadIncome(pageIndex, assetId);
                }
                break;
            case 2:
                if (presenter != null) {
                    presenter.loadExpense(pageIndex, assetId);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_asset_in_out;
    }

    // load next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is advanced before the load, so that onNetworkSelected sees page 2 or later
        // and appends the result.
        pageIndex++;
        onFinish();
    }

    // reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        onFinish();
    }

    @Override
    public void onNetworkSelected(TransactionPage page) {
        // Enabling both gestures here is what unlocks paging after the initial load.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        emptyView.showState(3);
        // A result of 1 from ViewUtils.finishLoading is handled by replacing the list, and any
        // other result by appending. An empty or null first page first removes the placeholder
        // rows and shows empty state 2.
        if (ViewUtils.finishLoading(smartRefreshLayout, pageIndex, page.getPageData()) == 1) {
            if (page.getPageData() == null || page.getPageData().size() == 0) {
                adapter.clearPlaceholders();
                emptyView.showState(2);
            }
            adapter.setNewData(page.getPageData());
        } else {
            adapter.addData(page.getPageData());
        }
    }

    @Override
    public void startSplash() {
        // Passing null data ends the refresh or load-more animation. Only a failed first page
        // clears the placeholders and shows the empty state, so rows already loaded stay visible.
        ViewUtils.finishLoading(smartRefreshLayout, pageIndex, null);
        if (pageIndex == 1) {
            adapter.clearPlaceholders();
            emptyView.showState(2);
        }
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top only when there is at least one row, including placeholders.
        if (adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            int id = data.getIntExtra("common_intent_data", -1);
            int state = data.getIntExtra("commentId", -1);
            // The "commentId" key now carries the new state and "common_intent_data" carries the
            // record id. If either is missing (-1), the result is ignored.
            if (id != -1 && state != -1) {
                int index = -1;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // The loop runs to the end without breaking, so if ids repeat, the last
                    // matching row is the one updated.
                    if (adapter.getData().get(i).getId() == id) index = i;
                }
                if (index != -1) {
                    adapter.getData().get(index).setState(state);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private class AssetAdapter extends BaseLoadingAdapter<TransactionRecord, BaseViewHolder> {

        private AssetAdapter() {
            // The adapter starts with null data, and placeholder rows fill the list until the
            // first page arrives.
            super(R.layout.recycler_item_asset_detail, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, TransactionRecord data) {
            fillItem(holder, data);
        }

        protected void fillItem(BaseViewHolder holder, TransactionRecord data) {
            Context context = holder.itemView.getContext();
            switch (mode) {
                case 2:
                    holder.setText(R.id.tvStatus, data.getStatusDesc());
                    holder.setText(R.id.tvType, context.getString(R.string.cash_out));
                    holder.setText(R.id.tvAsset, "-" + StringUtils.formatNumber(data.getAmount()));
                    // Expense states 0 to 2 share the progress color, 3 and 6 use the fail color,
                    // 4 uses success and 5 uses cancel.
                    switch (data.getState()) {
                        case 0:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_progress));
                            break;
                        case 1:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_progress));
                            break;
                        case 2:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_progress));
                            break;
                        case 3:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_fail));
                            break;
                        case 4:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_success));
                            break;
                        case 5:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_cancel));
                            break;
                        case 6:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_fail));
                            break;
                    }
                    break;
                case 1:
                    holder.setText(R.id.tvStatus, data.getStatusDesc());
                    holder.setText(R.id.tvType, context.getString(R.string.recharge));
                    holder.setText(R.id.tvAsset, "+" + StringUtils.formatNumber(data.getAmount()));
                    // Income states map 0 to progress, 1 to success, 2 to cancel and 3 to fail.
                    switch (data.getState()) {
                        case 0:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_progress));
                            break;
                        case 1:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_success));
                            break;
                        case 2:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_cancel));
                            break;
                        case 3:
                            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(AssetInOutFragment.this.getContext(), R.color.transfer_fail));
                            break;
                    }
                    break;
                default:
                    // Reward rows hide the status and use the record's description. When the
                    // description is empty, the type picks one of two fixed labels, with type 1
                    // taking the first.
                    holder.setVisible(R.id.tvStatus, false);
                    holder.setText(R.id.tvType, TextUtils.isEmpty(data.getDesc()) ? (data.getType() == 1 ? "限时任务" : "瓜分百万ETH") : data.getDesc());
                    // Only positive amounts get an explicit "+", so an amount of 0 is shown with
                    // no sign.
                    holder.setText(R.id.tvAsset, (data.getAmount() > 0.0 ? "+" : "") + StringUtils.formatNumber(data.getAmount()));
                    break;
            }
            holder.setText(R.id.tvTime, data.getTime());
        }

        public TransactionRecord createItem() {
            // A blank record serves as each placeholder row.
            return new TransactionRecord();
        }

        @Override
        public TransactionRecord createPlaceholderItem() {
            return createItem();
        }

        @Override
        public int getPlaceholderCount() {
            // Five placeholder rows are shown while the first page loads. onNetworkSelected and
            // startSplash remove them through clearPlaceholders.
            return 5;
        }
    }
}
