/*
 * Shows a game library screen: a header with an auto-playing image banner and a line indicator,
 * above a list of grouped game entries. onFinish and pull-to-refresh both ask the presenter to
 * load recommendations, and the presenter answers through showCategory with HomeData or through
 * startSplash. The bannerItems field is shared by the banner click handler, the navigator's count
 * and showCategory, which replaces it. Refresh stays disabled until the first showCategory call.
 * When ShareConfig.shareType is 0, an express ad group is inserted into the list just before one
 * specific titled group.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.ads.base.BaseExpressAdHandler;
import com.lannevo.gamecommunity.model.ListGroup;
import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.model.game.HomeData;
import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.event.WebViewParams;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.WebGameActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment;
import com.lannevo.gamecommunity.ui.library.adapter.RecommendLibraryAdapter;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryRecommendPresenter;
import com.lannevo.gamecommunity.ui.library.presenter.impl.LibraryRecommendPresenterImpl;
import com.lannevo.gamecommunity.ui.library.view.GameCategoryView;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.SimpleBanner;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.anim.BannerImageLoader;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LibraryGameFragment extends BaseIndexFragment implements GameCategoryView, OnRefreshListener {

    public static LibraryGameFragment newInstance() {
        return new LibraryGameFragment();
    }

    /**
     * These three views are assigned by LibraryGameFragment_ViewBinding and set back to null on
     * unbind.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.statusLayout) EmptyView statusLayout;

    private LibraryRecommendPresenter presenter2;
    private RecommendLibraryAdapter adapter;
    SimpleBanner banner;
    CommonNavigator navigator;
    /**
     * Starts as an empty list, so the navigator count is 0 and banner clicks are ignored before
     * the first load. showCategory swaps in the list from HomeData, and the null checks below
     * cover a null banner list.
     */
    private List<BannerItem> bannerItems = new ArrayList<>();
    MagicIndicator magicIndicator;

    @Override
    public void initViewsWithRoot(View v) {
        super.initViewsWithRoot(v);
        statusLayout.setTag(this);
        statusLayout.showState(1);
        presenter2 = new LibraryRecommendPresenterImpl(this, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter starts with no data and is filled by setNewData in showCategory.
        adapter = new RecommendLibraryAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the image and the enter button are handled; clicks on any other child view
                // do nothing.
                if (view.getId() == R.id.ivImage) {
                    EventTracker.trackEvent(getContext(), getString(R.string.event_mine_contact_server));
                    ActivityNavigator.startActivity(getContext(), WebViewActivity.class, ApiUrls.applicationAddUrl);
                } else if (view.getId() == R.id.btnEnter) {
                    if (adapter instanceof RecommendLibraryAdapter) {
                        // The cast expects the group's first item to be a GameInfo; an empty items
                        // list or an item of another type throws here.
                        ListGroup parent = ((RecommendLibraryAdapter) adapter).getData().get(position);
                        GameInfo item = (GameInfo) parent.getItems().get(0);
                        if (item != null) {
                            // Login is forced only when the game is flagged and the stored user id
                            // is null or empty.
                            if (item.isLoginRequired() && TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                                ActivityNavigator.startActivity(view.getContext(), LoginActivity.class);
                            } else {
                                WebGameActivity.start(view.getContext(), item.getAppId(), item.getKey(), item.getGameId(), item.getFullLink(), item.getName(), item.getName(), item.getLogo());
                            }
                        }
                    }
                }
            }
        });


        // Refresh is turned off until showCategory succeeds, but the listener is registered now so
        // it works once refresh is enabled.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshListener(this);

        // The header is inflated without a parent and later attached as the adapter's header view.
        View headerView = View.inflate(getContext(), R.layout.include_game_banner, null);
        banner = headerView.findViewById(R.id.bannerLayout);
        magicIndicator = headerView.findViewById(R.id.magicIndicator);

        // The banner advances automatically every 4000 ms.
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(-1);

        // The banner starts with no images. banner.update in showCategory supplies BannerItem
        // objects, which arrive here as path; any other type leaves the view untouched.
        banner.setImages((List)null).setImageLoader(new BannerImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (path instanceof BannerItem) {
                    GlideUtils.loadRounded(imageView, ((BannerItem) path).getImageUrl(), R.drawable.place_holder_default_post);
                }
            }
        }).setOnBannerListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Guards against a click position beyond the current list, for example position 3
                // while the list holds only 2 items.
                if (bannerItems == null || bannerItems.size() <= position)
                    return;
                BannerItem item = bannerItems.get(position);
                if (item == null || TextUtils.isEmpty(item.getUrl()))
                    return;
                // Any item flagged as needing login opens the login screen and nothing else.
                if (item.isLoginRequired()) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                } else {
                    EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_game_banner_id), item.getUrl());

                    // The game activity is used only when both the app id and the key are set; the
                    // app id is also passed as the game id.
                    if (!TextUtils.isEmpty(item.getAppId()) && !TextUtils.isEmpty(item.getKey())) {
                        WebGameActivity.start(getContext(), item.getAppId(), item.getKey(), String.valueOf(item.getAppId()), item.getUrl(),
                                item.getTitle(), item.getDescription(), item.getIconUrl());
                        return;
                    }

                    // Link type 1 opens with share data built from title, description and icon;
                    // any other type opens the bare link.
                    if (item.getOpenType() == 1) {
                        WebViewActivity.startWithBanner(getContext(), item.getUrl(), new WebViewParams( item.getTitle(), item.getDescription(), item.getIconUrl() ));
                    } else {
                        ActivityNavigator.startActivity(getContext(), WebViewActivity.class, item.getUrl());
                    }
                }
            }
        }).start();
        // The navigator mirrors the banner: one invisible dummy title per banner item, with adjust
        // mode spreading them across the width so the line indicator can slide between them.
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return bannerItems == null ? 0 : bannerItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView indicatorView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView(context);
                return indicatorView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.small_navigator_height));
                indicator.setRoundRadius(DisplayUtils.dpToPxSystem(3.5f));
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        // Only scroll progress is forwarded, so the indicator position is driven entirely by
        // onPageScrolled.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                navigator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        magicIndicator.setNavigator(navigator);

        // The header is added before the adapter is attached, so it appears as the first row from
        // the start.
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFinish() {
        // Starts the load; the result comes back through showCategory or startSplash.
        presenter2.loadRecommendations();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh simply reruns the same full load.
        onFinish();
    }

    @Override
    public void showCategory(HomeData categoryList) {
        // Success path: show content, finish the refresh, and call setEnableRefresh(true),
        // reversing the setEnableRefresh(false) from setup.
        statusLayout.showState(3);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableRefresh(true);

        // bannerItems is assigned before update and notifyDataSetChanged so that the click handler
        // and getCount both see the new list.
        bannerItems = categoryList.getBanner();
        banner.update(bannerItems);
        navigator.notifyDataSetChanged();

        // The built groups also supply the count passed to the ad loader below.
        List<ListGroup> items = adapter.buildHomeItems(categoryList);
        adapter.setNewData(items);

        // Ads are requested only when shareType is 0.
        if (ShareConfig.shareType != 0)
            return;

        AdLoader.loadLargeExpressAds(getActivity(), 1, items.size(), new BaseExpressAdHandler(adapter) {
            @Override
            public void placeAd(TTNativeExpressAd ad, int position) {
                // The ad is wrapped in its own ListGroup so the adapter can show it as a row. The
                // position argument is not used; the insertion point comes from the titles.
                ListGroup g = new ListGroup(13);
                g.setAdView(ad);
                int index = -1;
                // Finds the first group whose title equals the fixed string. For example, if it is
                // at index 4, the group at 3 gets color 0 and the ad goes in at 4, pushing the
                // titled group to 5. If no group matches, the ad is dropped.
                for (int k = 0; k < LibraryGameFragment.this.adapter.getData().size(); k++) {
                    ListGroup group = LibraryGameFragment.this.adapter.getData().get(k);
                    if ("最新上架".equals(group.getTitle())) {
                        index = k;
                        break;
                    }
                }
                if (index != -1) {
                    LibraryGameFragment.this.adapter.getData().get(index - 1).setColor(0);
                    LibraryGameFragment.this.adapter.getData().add(index, g);
                }
            }
        });
    }

    @Override
    public void startSplash() {
        // Ends any running refresh and switches the status layout to state 4. Refresh stays as it
        // was, so it remains disabled if no load has succeeded yet.
        smartRefreshLayout.finishRefresh();
        statusLayout.showState(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay resumes after the base onResume() runs and stops again in onPause().
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops autoplay while the fragment is not in the foreground; onResume starts it again.
        banner.stopAutoPlay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }
}
