/*
 * Shows recommended games: a looping banner carousel as the header of a RecyclerView, with grouped
 * rows below it. initViewsWithRoot sets up a placeholder animation, the adapters and the banner
 * pager, with pull-to-refresh off. onFinish, which onRefresh also calls, asks the presenter to
 * load. showCategory hides the placeholder, enables refresh and feeds the carousel and the list
 * from one HomeData. startSplash ends the refresh and chooses the status state from the banner
 * count.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.model.game.HomeData;
import com.lannevo.gamecommunity.model.ListGroup;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.library.adapter.RecommendLibraryAdapter;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryRecommendPresenter;
import com.lannevo.gamecommunity.ui.library.presenter.impl.LibraryRecommendPresenterImpl;
import com.lannevo.gamecommunity.ui.library.view.GameCategoryView;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.adapter.PlaceholderUtils;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.transform.ScaleTransformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

/**
 * 游戏推荐
 */
public class RecommendLibraryFragment extends BaseFragment implements GameCategoryView, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    //banner 适配器
    private BannerAdapter bannerAdapter;
    /**
     * Built with null data; rows come from buildHomeItems in showCategory.
     */
    private RecommendLibraryAdapter recommendAdapter;
    private LibraryRecommendPresenter presenter;

    /**
     * Placeholder layout shown and animated until the first data or startSplash hides it.
     */
    @BindView(R.id.loadingLayout)
    ViewGroup loadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.statusLayout)
    EmptyView statusLayout;

    public RecommendLibraryFragment() {
    }

    public static RecommendLibraryFragment newInstance() {
        return new RecommendLibraryFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_library;
    }

    @Override
    public void initViewsWithRoot(View root) {
        // The presenter receives this fragment as its view, so results return through showCategory
        // and startSplash.
        presenter = new LibraryRecommendPresenterImpl(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The status view carries this fragment as its tag before ViewUtils sets its state.
        statusLayout.setTag(this);
        ViewUtils.showState(statusLayout, 5);
        loadingLayout.setVisibility(View.VISIBLE);


        // Refresh stays disabled until showCategory enables it, so a pull cannot start a second
        // load while the first is pending.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshListener(this);

        recommendAdapter = new RecommendLibraryAdapter(null);

        // Only taps on the ivImage child react: they log the contact event and open
        // applicationAddUrl in WebViewActivity.
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //联系客服点击
                if (view.getId() == R.id.ivImage) {
                    EventTracker.trackEvent(RecommendLibraryFragment.this.getContext(), RecommendLibraryFragment.this.getString(R.string.event_mine_contact_server));
                    ActivityNavigator.startActivityWithString(RecommendLibraryFragment.this.getContext(), WebViewActivity.class, ApiUrls.applicationAddUrl);
                }
            }
        });

        // Inflated without a parent because addHeaderView attaches it to the adapter.
        View headView = View.inflate(getContext(), R.layout.include_recommend_library_banner, null);
        // Assigned here although declared further down; setBanners depends on it, so banners must
        // not be set before this runs.
        bannerPager = (UltraViewPager) headView.findViewById(R.id.bannerLayout);
        //设置方向
        bannerPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        bannerAdapter = new BannerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        // With multiScreen 0.9 each page takes 90% of the width so neighbours show at the edges,
        // and ScaleTransformer(0.9f) shrinks those side pages.
        bannerPager.setInfiniteLoop(true);
        bannerPager.setMultiScreen(0.9f);
        bannerPager.setAutoMeasureHeight(true);
        bannerPager.setPageTransformer(false, new ScaleTransformer(0.9f));


        // The size check skips tracking while banners is null or when the reported position lies
        // beyond the list.
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //banner 切换时上报事件
                if (bannerAdapter.banners != null && bannerAdapter.banners.size() > position) {
                    GameInfo gameInfo = bannerAdapter.banners.get(position);
                    EventTracker.trackEventWithLabel(RecommendLibraryFragment.this.getContext(), RecommendLibraryFragment.this.getString(R.string.event_game_library_recommend_banner), gameInfo.getName());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts the placeholder animation that showCategory stops.
        PlaceholderUtils.applyStaggeredAnim(loadingLayout, 1L, true, true);
        // Added before setAdapter so the carousel is the list's first item.
        recommendAdapter.addHeaderView(headView);
        recyclerView.setAdapter(recommendAdapter);
    }

    /**
     * Set in initViewsWithRoot and used by BannerAdapter.setBanners.
     */
    UltraViewPager bannerPager;

    @Override
    public void onFinish() {
        presenter.loadRecommendations();
    }

    @Override
    public void showCategory(HomeData homeData) {
        // Order matters: the placeholder is hidden and the refresh is ended and re-enabled before
        // the new data is bound.
        statusLayout.showState(3);
        PlaceholderUtils.stopPlaceholderAnim(loadingLayout);
        loadingLayout.setVisibility(View.GONE);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableRefresh(true);

        // setBanners restarts auto-scroll and refreshes the pager for the new carousel list.
        bannerAdapter.setBanners(homeData.getCarousel());
        // The adapter converts the same HomeData into grouped rows, which replace the whole list.
        List<ListGroup> listGroups = recommendAdapter.buildHomeItems(homeData);
        recommendAdapter.setNewData(listGroups);
    }

    @Override
    public void startSplash() {
        // Ends any running refresh and hides the placeholder. The state follows only the banner
        // count: 4 when there are no banners, even if rows exist, 3 otherwise.
        smartRefreshLayout.finishRefresh();
        loadingLayout.setVisibility(View.GONE);
        if (bannerAdapter.getCount() == 0) {
            statusLayout.showState(4);
        } else {
            statusLayout.showState(3);
        }
    }

    /**
     * 刷新时重新加载数据
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull repeats the initial load; showCategory or startSplash then ends the refresh.
        onFinish();
    }

    /**
     * banner 适配器
     */
    private class BannerAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * Null until the first showCategory; getCount treats null as zero pages.
         */
        private List<GameInfo> banners;

        /**
         * Auto-scroll is turned off before being set again so restarts do not stack. The interval
         * is 5000 ms, and positions 0 and 1 are also mapped to 5000 ms; refresh then rebuilds the
         * pages.
         */
        public void setBanners(List<GameInfo> banners) {
            this.banners = banners;
            bannerPager.disableAutoScroll();
            SparseIntArray values = new SparseIntArray();
            values.put(0, 5000);
            values.put(1, 5000);
            bannerPager.setAutoScroll(5000, values);
            bannerPager.refresh();
        }

        @Override
        public int getCount() {
            return banners == null ? 0 : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys because instantiateItem returns the inflated view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false, then added by hand so destroyItem can remove the
            // same view.
            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.recycler_item_recommend_library, container, false);
            // The tag carries the GameInfo that onClick reads back.
            inflate.setTag(banners.get(position));
            inflate.setOnClickListener(this);
            //背景
            ImageView bgImage = (ImageView) inflate.findViewById(R.id.ivBG);
            //标题
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
            //描述
            TextView tvDescribe = (TextView) inflate.findViewById(R.id.tvDescribe);
            //标签
            TextView tvLabel = (TextView) inflate.findViewById(R.id.tvLabel);

            // Image, name, description and application type all come from the same position's
            // GameInfo.
            GlideUtils.loadWithPlaceholder(bgImage, banners.get(position).getImg(), R.drawable.place_holder_default_post);
            tvTitle.setText(banners.get(position).getName());
            tvDescribe.setText(banners.get(position).getDesc());
            tvLabel.setText(banners.get(position).getApplicationType());

            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only View objects, which is what instantiateItem returns.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public void onClick(View view) {
            // If login is required, a tap opens LoginActivity and returns without logging or
            // opening the link; otherwise it logs the banner event and opens the game's full link
            // in WebViewActivity.
            if (view.getTag() instanceof GameInfo) {
                GameInfo tag = (GameInfo) view.getTag();
                if (tag != null) {
                    if (tag.isLoginRequired()) {
                        ActivityNavigator.startActivity(view.getContext(), LoginActivity.class);
                        return;
                    }
                    EventTracker.trackEventWithLabel(RecommendLibraryFragment.this.getContext(), RecommendLibraryFragment.this.getString(R.string.event_game_library_recommend_banner), tag.getName());
                    ActivityNavigator.startActivityWithString(view.getContext(), WebViewActivity.class, tag.getFullLink());
                }
            }
        }

    }
}
