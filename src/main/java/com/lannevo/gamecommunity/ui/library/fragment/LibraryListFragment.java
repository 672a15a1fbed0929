/*
 * Shows a paged list of game items for one dataType taken from the fragment arguments. onFinish
 * loads the current page through the presenter; pull-to-refresh resets the page to 1 and load-more
 * increments it first. Results arrive in showBanners, which replaces the list for a first-page
 * result and appends otherwise, or in startSplash, which rolls the page counter back after a later
 * page. Tapping a row or its open button does the same thing: it opens the login screen for
 * flagged items, otherwise it records an event and opens the game page.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.game.GameItem;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.library.view.GameBannersView;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryShopPresenter;
import com.lannevo.gamecommunity.ui.library.presenter.impl.LibraryShopPresenterImpl;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LibraryListFragment extends BaseFragment implements GameBannersView, OnRefreshLoadMoreListener {
    public static LibraryListFragment newInstance(int dataType) {
        LibraryListFragment fragment = new LibraryListFragment();
        Bundle bundle = new Bundle();
        // The type is stored under this key and read back with the same key in initViewsWithRoot.
        bundle.putInt("common_intent_data", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Not bound from the layout; it is created in code and used as the adapter's empty view.
     */
    EmptyView emptyView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GameShopAdapter adapter;
    private LibraryShopPresenter presenter;

    /**
     * Page counter shared by the refresh, load-more and result callbacks.
     */
    private int page = 1;
    private int dataType;

    @Override
    public void initViewsWithRoot(View v) {
        if (getArguments() != null) {
            // Without arguments, or without the key, dataType stays 0.
            dataType = getArguments().getInt("common_intent_data", 0);
        }
        presenter = new LibraryShopPresenterImpl(this, this);
        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerBuilder.with(getContext()).size(1).color(ContextCompat.getColor(getContext(), R.color.colorDivider))
                .build().addTo(recyclerView);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        adapter = new LibraryListFragment.GameShopAdapter(R.layout.recycler_item_game_shop);
        adapter.setEmptyView(emptyView);
        // Child clicks come only from the open button registered in convert, and they trigger the
        // same action as a row click.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GameItem item = LibraryListFragment.this.adapter.getItem(position);
                if (item != null) {
                    // Flagged items always go to login, whatever the current login state.
                    if(item.isLoginRequired()){
                        ActivityNavigator.startActivity(view.getContext(), LoginActivity.class);
                        return;
                    }
                    EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_game_library_open), item.getName());
                    ActivityNavigator.startShareGameActivity(getContext(), WebViewActivity.class,  item.getUrl(),item.getName());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameItem item = LibraryListFragment.this.adapter.getItem(position);
                if (item != null) {
                    if(item.isLoginRequired()){
                        ActivityNavigator.startActivity(view.getContext(), LoginActivity.class);
                        return;
                    }
                    EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_game_library_open), item.getName());
                    ActivityNavigator.startShareGameActivity(getContext(), WebViewActivity.class,  item.getUrl(),item.getName());
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFinish() {
        presenter.loadShops(dataType, page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before loading; startSplash undoes it. For example, if loading
        // page 3 ends in startSplash, page goes back to 2 and the next load-more asks for 3 again.
        page ++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        onFinish();
    }

    @Override
    public void showBanners(List<GameItem> bannerItems) {
        // A result of 1 from finishLoading takes the replace branch, which chooses the empty view
        // state from whether the list is empty. Any other result appends the items to the list.
        if (ViewUtils.finishLoading(smartRefreshLayout, page, bannerItems) == 1) {
            if (bannerItems == null || bannerItems.size() == 0) {
                emptyView.showState(2);
            } else {
                emptyView.showState(3);
            }
            adapter.setNewData(bannerItems);
        } else {
            adapter.addData(bannerItems);
        }
    }

    @Override
    public void startSplash() {
        // Passes a null list to finishLoading so that the refresh or load-more indicator stops.
        ViewUtils.finishLoading(smartRefreshLayout, page, null);
        // On the first page the empty state is shown; on later pages only the counter is rolled
        // back and the existing rows stay.
        if (page == 1) {
            emptyView.showState(2);
        } else {
            page--;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library_list;
    }

    /**
     * A non-static inner class, so each adapter holds a reference to its fragment.
     */
    private class GameShopAdapter extends BaseQuickAdapter<GameItem, BaseViewHolder> {

        private GameShopAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GameItem item) {
            ImageView ivLogo = helper.itemView.findViewById(R.id.ivLogo);
            GlideUtils.loadRounded(ivLogo, item.getLogo(), R.drawable.place_holder_default_post);
            helper.setText(R.id.tvTitle, item.getName());
            helper.setText(R.id.tvPlatform, item.getPlatform());
            // The platform line is made visible on every bind, including when the view is
            // recycled.
            helper.setVisible(R.id.tvPlatform, true);

            helper.setText(R.id.tvDescribe, item.getDescription());
            // Registers the open button so that its taps reach onItemChildClick.
            helper.addOnClickListener(R.id.open);
        }
    }
}
