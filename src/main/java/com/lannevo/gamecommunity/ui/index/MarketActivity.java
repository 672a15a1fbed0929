/*
 * Shows market data as tabs. On creation it asks a MarketPresenterImpl to load the coin titles,
 * and the presenter answers through showTitles or startSplash. showTitles puts a fixed title first
 * and calls setupTabs, which connects a MagicIndicator tab strip and a ViewPager to the same title
 * list. The pager adapter turns position 0 into a MarketValueFragment and every other position
 * into a MarketListFragment for that title. A page listener switches the two column header texts
 * to match the selected page.
 */
package com.lannevo.gamecommunity.ui.index;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.market.MarketItem;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.index.fragment.MarketListFragment;
import com.lannevo.gamecommunity.ui.index.fragment.MarketValueFragment;
import com.lannevo.gamecommunity.ui.index.presenter.MarketPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.MarketPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.IndexBannerView;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MarketActivity extends BaseActivity implements IndexBannerView {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.statusLayout)
    EmptyView statusLayout;
    @BindView(R.id.tvCoin)
    TextView tvCoin;
    @BindView(R.id.tvUpDown)
    TextView tvUpDown;

    /**
     * Created in initViews before onFinish first uses it.
     */
    private MarketPresenter presenter;
    private MarketPagerAdapter pagerAdapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.marker_info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    public void initViews() {
        presenter = new MarketPresenterImpl(this, this);
        magicIndicator.setBackgroundColor(Color.WHITE);
        statusLayout.setTag(this);
        // Starts the first title load straight away; any later call to onFinish repeats the same
        // request.
        onFinish();
    }

    @Override
    public void onFinish() {
        presenter.loadMarketCoins();
    }

    /**
     * Tabs and pages are built from one shared list, so tab i and page i always show the same
     * title. titles must be non-null here because MarketPagerAdapter sizes its cache from it.
     */
    private void setupTabs(final List<String> titles) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs, so getTitleView is never asked for an index and
                // never reads the null list.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                titleView.setText(titles.get(i));
                titleView.setTextSize(13);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                // Tapping tab i moves the pager to page i. Swipes moving the indicator come from
                // ViewPagerHelper.bind below.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(i);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 39.0));
                indicator.setLineHeight(0);
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
        pagerAdapter = new MarketPagerAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the market-value page and gets the coin and up/down-plus-value
                // headers. Every list page gets the 24H and up/down headers instead.
                if (position == 0) {
                    tvCoin.setText(getString(R.string.market_coin));
                    tvUpDown.setText(getString(R.string.market_up_down_and_value));
                } else {
                    tvCoin.setText(getString(R.string.market_24H));
                    tvUpDown.setText(getString(R.string.market_up_down));
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void showTitles(List<String> titles) {
        // Tabs are built only from a non-empty list. A null or empty list shows state 2, the same
        // state startSplash shows.
        if (titles != null && titles.size() > 0) {
            statusLayout.showState(3);
            // Inserting the fixed title at index 0 shifts the loaded titles to start at 1. This
            // lets MarketPagerAdapter map position 0 to MarketValueFragment: loaded [A, B] becomes
            // [fixed, A, B], giving three tabs where page 2 lists B. The list passed in is
            // modified in place.
            titles.add(0, "市值");
            setupTabs(titles);
        } else {
            statusLayout.showState(2);
        }
    }

    @Override
    public void startSplash() {
        statusLayout.showState(2);
    }

    @Override
    public void showBannerList(List<MarketItem> itemList) {

    }

    /**
     * Keeps its own SparseArray of fragments by position, so getItem hands back the same instance
     * for a position while that fragment stays attached.
     */
    private static class MarketPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private SparseArray<Fragment> fragments;

        private MarketPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
            // The size is only a capacity; the array starts empty and fills lazily in getItem.
            this.fragments = new SparseArray<>(titles.size());
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is reused unless it is missing or detached. In either case a new
            // one replaces it.
            if (fragments.get(position) == null || fragments.get(position).isDetached()) {
                if (position == 0) {
                    fragments.put(position, MarketValueFragment.newInstance());
                } else {
                    fragments.put(position, MarketListFragment.newInstance(titles.get(position)));
                }
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count includes the fixed first title, so there is one page more than the titles
            // the presenter loaded.
            return titles.size();
        }
    }
}
