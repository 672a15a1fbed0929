/*
 * Shows a pull-to-refresh list of market tickers for the key passed in through the fragment
 * arguments. initViewsWithRoot creates the presenter, reads that key and sets up the list, divider
 * and refresh listener. Loading starts from onFinish, which pull-to-refresh also calls. The
 * presenter answers through showBannerList with the items or through startSplash. Both callbacks
 * end the refresh animation and switch the status view to a numbered state.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.market.MarketItem;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.index.presenter.MarketPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.MarketPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.IndexBannerView;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MarketListFragment extends BaseFragment implements IndexBannerView, OnRefreshLoadMoreListener {

    /**
     * Created in initViewsWithRoot, so it is null until the views have been set up.
     */
    private MarketItemAdapter adapter;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.statusLayout)
    EmptyView statusLayout;

    private MarketPresenter presenter;
    /**
     * Ticker key read from the arguments and passed unchanged to the presenter on every load; it
     * stays null when the fragment was built without arguments.
     */
    private String intentData;

    /**
     * 创建一个实例
     *
     * @return 实例
     */
    public static MarketListFragment newInstance(String intentData) {
        MarketListFragment fragment = new MarketListFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in initViewsWithRoot, or intentData stays null.
        args.putString("common_intent_data", intentData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewsWithRoot(View viewRoot) {
        // The fragment is passed for both constructor parameters.
        presenter = new MarketPresenterImpl(this, this);
        // The arguments are null when the fragment was not created through newInstance, so the key
        // is read only when they exist.
        if (getArguments() != null) intentData = getArguments().getString("common_intent_data");

        statusLayout.setTag(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerBuilder.with(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.colorDivider))
                .size(1)
                .build()
                .addTo(recyclerView);
        // This fragment receives both the pull-down refresh and the pull-up load-more events.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        adapter = new MarketItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_list;
    }

    @Override
    public void onFinish() {
        // Each load, first or refresh, asks for the whole ticker list for the same key; there is
        // no paging state.
        presenter.loadMarketTicker(intentData);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 上拉加载更多
        smartRefreshLayout.finishLoadMore(500, true, true);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新
        onFinish();
    }

    @Override
    public void showBannerList(List<MarketItem> bannerItems) {
        // The refresh header keeps spinning until finishRefresh is called, so each presenter
        // callback must call it.
        smartRefreshLayout.finishRefresh();
        statusLayout.showState(3);
        // setNewData replaces the whole list rather than appending, which matches a full reload on
        // every refresh.
        adapter.setNewData(bannerItems);
    }

    @Override
    public void showTitles(List<String> titles) {

    }

    @Override
    public void startSplash() {
        smartRefreshLayout.finishRefresh();
        statusLayout.showState(2);
    }

    /**
     * Row adapter that fills recycler_item_market from one MarketItem per row.
     */
    private class MarketItemAdapter extends BaseQuickAdapter<MarketItem, BaseViewHolder> {

        private MarketItemAdapter() {
            super(R.layout.recycler_item_market);
        }

        @Override
        protected void convert(BaseViewHolder helper, MarketItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MarketItem item) {
            helper.setText(R.id.tvTitle, item.getTitle());
            // The symbol is shown after a slash, so "BTC" becomes "/BTC".
            helper.setText(R.id.tvTick, "/" + item.getSymbol());
            helper.setText(R.id.tv24H, StringUtils.formatChineseUnit(item.getVolume24h()));
            helper.setText(R.id.tvNewPriceCN, "¥" + StringUtils.formatDecimal(item.getCnPrice()));
            helper.setText(R.id.tvNewPriceUS, "$" + StringUtils.formatDecimal(item.getUsPrice()));

            // A change of exactly zero counts as a rise. For example, 0 is shown with a "+" and
            // the up background, while -1.5 gets no added sign, so its minus comes from the
            // formatted number itself.
            if (item.getChange() >= 0) {
                helper.setText(R.id.upDown, "+" + StringUtils.formatDecimal(item.getChange()) + "%");
                helper.setBackgroundRes(R.id.upDown, R.drawable.selector_price_up);
            } else {
                helper.setText(R.id.upDown, StringUtils.formatDecimal(item.getChange()) + "%");
                helper.setBackgroundRes(R.id.upDown, R.drawable.selector_price_down);
            }
        }
    }

}
