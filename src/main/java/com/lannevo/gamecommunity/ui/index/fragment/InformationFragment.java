/*
 * Shows a paged list of information items, with a highlighted layout for every fourth row and
 * optional compact express ads. Refresh resets page to 1 and load-more increments it, and onFinish
 * then asks the presenter for ten items of that page. showInformationList assigns row types and
 * replaces or appends the rows, and startSplash handles a failed load by restoring the state view
 * and rolling page back. The empty-state view is created in code and attached to the adapter
 * rather than bound from the layout.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.ads.base.BaseExpressAdHandler;
import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.ui.base.BaseCallbackFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.adapter.InformationAdapter;
import com.lannevo.gamecommunity.ui.index.presenter.InformationPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.InformationPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.InformationListView;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class InformationFragment extends BaseCallbackFragment implements InformationListView, OnRefreshLoadMoreListener {
    //fitStatusBar
    @BindView(R.id.space)
    View space;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Not bound from the layout; built in initViewsWithRoot and installed as the adapter's empty
     * view.
     */
    EmptyView emptyView;

    private int page = 1;
    private InformationPresenter presenter;
    private InformationAdapter adapter;

    public static InformationFragment newInstance() {
        return new InformationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void initViewsWithRoot(View view) {
        ViewUtils.setStatusBarHeight(space);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts disabled, while refresh keeps the layout's default.
        smartRefreshLayout.setEnableLoadMore(false);
        presenter = new InformationPresenterImpl(this, this);
        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);
        emptyView.showState(5);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new InformationAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Every tap is tracked, but a null item opens nothing.
                EventTracker.trackEvent(getContext(), getString(R.string.event_information_detail));
                InformationItem item = (InformationItem) adapter.getItem(position);
                if (item != null) {
                    WebViewActivity.startWithReward(getContext(), item);
                }
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFinish() {
        presenter.loadInformation(page, 10);
    }

    @Override
    public void showInformationList(List<InformationItem> data) {
        if (callback != null) {
            callback.onConfirm();
        }
        // An empty or null page shows state 2 and returns before the adapter is touched, so the
        // rows already shown stay and no ad is requested.
        int state = ViewUtils.finishLoading(smartRefreshLayout, page, data);
        if (data == null || data.size() == 0) {
            emptyView.showState(2);
            return;
        }
        emptyView.showState(3);
        // every fourth item overall uses the highlighted layout (type 1)
        if (state == 1) {
            // A replaced list counts from 0, so rows 0, 4 and 8 get type 1.
            for (int i = 0; i < data.size(); i++) {
                InformationItem item = data.get(i);
                if (i % 4 == 0) {
                    item.setItemType(1);
                } else {
                    item.setItemType(2);
                }
            }
            adapter.setNewData(data);
        } else {
            // Appended rows continue the count from the current size, which includes any ad rows;
            // for example, with 10 rows already shown, the new row at i = 2 reaches 12 and gets
            // type 1.
            for (int i = 0; i < data.size(); i++) {
                InformationItem item = data.get(i);
                if ((i + adapter.getData().size()) % 4 == 0) {
                    item.setItemType(1);
                } else {
                    item.setItemType(2);
                }
            }
            adapter.addData(data);
        }
        // Only when shareType is 0, one compact ad is requested for the current row count, and its
        // type 3 item is inserted directly into the adapter's list at the chosen position.
        if (ShareConfig.shareType == 0) {
            AdLoader.loadCompactExpressAds(getActivity(), 1, adapter.getData().size(), new BaseExpressAdHandler(adapter) {
                @Override
                public void placeAd(TTNativeExpressAd ad, int position) {
                    InformationItem newItem = new InformationItem();
                    newItem.setItemType(3);
                    newItem.setAdView(ad);
                    InformationFragment.this.adapter.getData().add(position, newItem);
                }
            });
        }
    }

    @Override
    public void startSplash() {
        if (callback != null) {
            callback.onCancel();
        }
        // Existing rows stay visible on failure; otherwise the placeholders are cleared before
        // state 4 is shown.
        if (!adapter.isLoading() && !adapter.getData().isEmpty()) {
            emptyView.showState(3);
        } else {
            adapter.clearPlaceholders();
            emptyView.showState(4);
        }
        ViewUtils.finishLoading(smartRefreshLayout, page, null);
        // A failed load-more leaves page on the last page that loaded.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        onFinish();
    }

    @Override
    public void onRefresh() {
        // scrollBy with zero offsets leaves the list where it is; the refresh animation then calls
        // onRefresh(RefreshLayout), which loads page 1.
        recyclerView.scrollBy(0, 0);
        smartRefreshLayout.autoRefresh();
    }
}
