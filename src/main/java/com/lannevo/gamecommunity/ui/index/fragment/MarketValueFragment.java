/*
 * Shows a pull-to-refresh ranking list of coins by market value, loaded through RankPresenter.
 * initViewsWithRoot wires the presenter, the status view's retry click, the list and its divider,
 * and then starts the first load. Refreshes and retries go through onFinish as well. The presenter
 * reports back through showModules with the coins or through startSplash. Both end the refresh
 * animation and switch the status view through ViewUtils.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.market.MarketCoin;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.index.presenter.RankPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.RankPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.IndexModuleView;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MarketValueFragment extends BaseFragment implements IndexModuleView, OnRefreshLoadMoreListener {

    private MarketValueAdapter adapter;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.statusLayout)
    View statusLayout;

    private RankPresenter presenter;


    /**
     * 创建一个实例
     *
     * @return 实例
     */
    public static MarketValueFragment newInstance() {
        return new  MarketValueFragment();
    }

    /**
     * 初始化View
     *
     * @param viewRoot view
     */
    @Override
    public void initViewsWithRoot(View viewRoot) {
        presenter = new RankPresenterImpl(this, this);
        // 点击状态视图时重新加载
        ViewUtils.showEmptyDefault(statusLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.showState(statusLayout, 1);
                onFinish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerBuilder.with(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.colorDivider))
                .size(1)
                .build()
                .addTo(recyclerView);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The row layout is passed in rather than fixed in the adapter.
        adapter = new MarketValueAdapter(R.layout.recycler_item_market_value);
        recyclerView.setAdapter(adapter);

        // The first load starts as soon as the views and adapter exist. The adapter must be set
        // before this, because showModules writes into it.
        onFinish();
    }

    /**
     * 获取布局Id
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        // This fragment shares its layout with the ticker list. The layout must contain the
        // smartRefreshLayout, recyclerView and statusLayout ids that the binding requires.
        return R.layout.fragment_market_list;
    }

    /**
     * 加载数据调用
     */
    @Override
    public void onFinish() {
        // Rankings take no parameter, so every load fetches the same full list.
        presenter.loadRanks();
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout 刷新布局
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // There is no paging. Load-more closes after 500 ms as successful and marks that no more
        // data is available.
        smartRefreshLayout.finishLoadMore(500, true, true);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout 刷新布局
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onFinish();
    }

    /**
     * 加载数据完成
     *
     * @param marketCoins 数据列表
     */
    @Override
    public void showModules(List<MarketCoin> marketCoins) {
        // The header must be finished here, or a pull-to-refresh would keep spinning after the
        // data arrives.
        smartRefreshLayout.finishRefresh();
        ViewUtils.showState(statusLayout, 3);
        // Replaces the whole list on every load, so a refresh never duplicates rows.
        adapter.setNewData(marketCoins);
    }

    /**
     * 结束刷新并切换状态视图
     */
    @Override
    public void startSplash() {
        smartRefreshLayout.finishRefresh();
        ViewUtils.showState(statusLayout, 2);
    }

    private class MarketValueAdapter extends BaseQuickAdapter<MarketCoin, BaseViewHolder> {

        private MarketValueAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MarketCoin item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MarketCoin item) {

            // The logo view is looked up directly from the row. The placeholder drawable is passed
            // along for the loader to use with the icon URL.
            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.ivLogo);
            GlideUtils.loadWithPlaceholder(imageView, item.getIconUrl(), R.drawable.place_holder_default_post);
            helper.setText(R.id.tvTitle, item.getCurrency());
            // The price uses formatNumber, while the change uses formatDecimal, so the two are
            // formatted by different helpers.
            helper.setText(R.id.tvPrice, "¥" + StringUtils.formatNumber(item.getPrice()));
            helper.setText(R.id.tvValue, StringUtils.formatChineseUnit(item.getMarketCap()));

            // Zero counts as a rise. Unlike the ticker list, this list marks direction by text
            // colour rather than background, and adds "+" only to non-negative values.
            if (item.getChange() >= 0.0) {
                helper.setText(R.id.tvUpDown, "+" + StringUtils.formatDecimal(item.getChange()) + "%");
                helper.setTextColor(R.id.tvUpDown, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_up));
            } else {
                helper.setText(R.id.tvUpDown, StringUtils.formatDecimal(item.getChange()) + "%");
                helper.setTextColor(R.id.tvUpDown, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_down));
            }
        }
    }
}
