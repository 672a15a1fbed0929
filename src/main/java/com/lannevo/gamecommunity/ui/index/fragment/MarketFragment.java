/*
 * Shows a tabbed market screen in which a MagicIndicator tab strip and a ViewPager are kept in
 * sync. The first page is a MarketValueFragment and every later page is a MarketListFragment built
 * from that page's title. initViewsWithRoot calls initTabs. initTabs builds the navigator, binds
 * it to the pager, installs the adapter, and adds a page listener that swaps the two header
 * labels. The tab count, the page count and the offscreen limit all come from the titles array.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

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

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MarketFragment extends BaseIndexFragment {

  @BindView(R.id.viewPager)
  ViewPager mViewPager;

  @BindView(R.id.magicIndicator)
  MagicIndicator magicIndicator;

  @BindView(R.id.tvCoin)
  TextView tvCoin;

  @BindView(R.id.tvUpDown)
  TextView tvUpDown;

  /**
   * Tab labels; their count sets the number of tabs, the number of pages and the offscreen page
   * limit.
   */
  private String[] titles;

  private MarketPagerAdapter pagerAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.frgament_market;
  }

  @Override
  public void initViewsWithRoot(View view) {
    super.initViewsWithRoot(view);
    magicIndicator.setBackgroundColor(Color.WHITE);
    initTabs();
  }

  private void initTabs() {
    net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
    // When the strip scrolls, the selected title is positioned at 80% of the strip's width.
    commonNavigator.setScrollPivotX(0.8f);
    commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // A null titles array yields an empty tab strip instead of an exception here.
        return titles == null ? 0 : titles.length;
      }

      @Override
      public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
        // The start edge accelerates and the end edge decelerates with factor 1.6, so the line
        // stretches and then shrinks while it moves between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // 39 dp converted to pixels for the current screen density.
        indicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 39.0));
        // With line height 0 the indicator line is not visible, so only the title colors mark the
        // selected tab.
        indicator.setLineHeight(0);
        indicator.setColors(Color.parseColor("#f57c00"));
        return indicator;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
        simplePagerTitleView.setText(titles[index]);
        simplePagerTitleView.setTextSize(13);
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping a title moves the pager; the ViewPagerHelper.bind call below carries pager
            // swipes back to the strip.
            mViewPager.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }
    });
    magicIndicator.setNavigator(commonNavigator);
    // Forwards the pager's scroll and selection events to the indicator so the highlighted tab
    // follows swipes.
    net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);

    // The child fragment manager scopes the page fragments to this fragment.
    pagerAdapter = new MarketPagerAdapter(getChildFragmentManager(), titles);
    mViewPager.setAdapter(pagerAdapter);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Page 0 gets the coin and up/down-and-value labels, and every other page shares the 24H
        // and up/down labels. This runs only on a selection change, so the labels shown before the
        // first swipe come from the layout.
        if (position == 0) {
          tvCoin.setText(MarketFragment.this.getString(R.string.market_coin));
          tvUpDown.setText(MarketFragment.this.getString(R.string.market_up_down_and_value));
        } else {
          tvCoin.setText(MarketFragment.this.getString(R.string.market_24H));
          tvUpDown.setText(MarketFragment.this.getString(R.string.market_up_down));
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // A limit equal to the title count keeps every page attached while swiping.
    mViewPager.setOffscreenPageLimit(titles.length);
  }

  /**
   * Static nested class, so it holds no reference to the enclosing fragment.
   */
  private static class MarketPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    /**
     * Per-position cache, so repeated getItem calls for one position return the same instance.
     */
    private SparseArray<Fragment> fragmentCache;

    private MarketPagerAdapter(FragmentManager fm, String[] titles) {
      super(fm);
      this.titles = titles;
      this.fragmentCache = new SparseArray<>(titles.length);
    }

    @Override
    public Fragment getItem(final int position) {
      // Pages are created on first request. For example, position 0 yields MarketValueFragment,
      // while position 2 yields MarketListFragment built with titles[2].
      if (fragmentCache.get(position) == null) {
        fragmentCache.put(position, position == 0 ? MarketValueFragment.newInstance() : MarketListFragment.newInstance(titles[position]));
      }
      return fragmentCache.get(position);
    }

    @Override
    public int getCount() {
      return titles.length;
    }
  }
}
