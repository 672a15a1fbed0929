/*
 * Hosts three fixed top tabs for recommendations, the game shop and applications, and the pager
 * adapter creates the child fragment for each tab lazily. The titles array is built in
 * initViewsWithRoot and shared by the navigator adapter and the pager adapter, so both report
 * three pages. The navigator is bound to the ViewPager, and selecting a page logs one tracking
 * event per tab. A separate activity image is handed to the base class through getActivityImage,
 * and taps on it go to onActivityClick.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment;
import com.lannevo.gamecommunity.ui.share.view.indicator.ScaleTransitionTitleView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 文件描述：游戏库
 */

public class LibraryFragment extends BaseIndexFragment {

  @BindView(R.id.viewPager) ViewPager mViewPager;
  @BindView(R.id.magicIndicator) MagicIndicator magicIndicator;
  String[] titles;

  private LibraryPagerAdapter pagerAdapter;

  @BindView(R.id.ivActivities) ImageView ivActivities;

  @Override public int getLayoutId() {
    return R.layout.fragment_library;
  }

  @Override
  public void initViewsWithRoot(View view) {
    super.initViewsWithRoot(view);

    // The order of the titles fixes the order of the pages. Index 0, 1 and 2 must match the cases
    // in LibraryPagerAdapter.getItem and the branches in onPageSelected.
    titles = new String[] {getString(R.string.recommend_shop), getString(R.string.game_shop), getString(R.string.application)};

    net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
    navigator.setScrollPivotX(0.8f);
    navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
      // Title views are cached by position, so asking for a tab again returns the same view
      // instead of creating a new one with another click listener.
      SparseArray<IPagerTitleView> tabViews = new SparseArray<>();

      @Override
      public int getCount() {
        return titles == null ? 0 : titles.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int position) {
        if (tabViews.get(position) == null) {
          ScaleTransitionTitleView pagerTitle = new ScaleTransitionTitleView(context);
          // Needs position < titles.length. getCount() returns exactly that count.
          pagerTitle.setText(titles[position]);
          pagerTitle.setTextSize(22);
          pagerTitle.setNormalColor(Color.parseColor("#222222"));
          pagerTitle.setSelectedColor(Color.parseColor("#333333"));
          pagerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mViewPager.setCurrentItem(position);
            }
          });
          tabViews.put(position, pagerTitle);
        }
        return tabViews.get(position);
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
        indicator.setLineWidth(DisplayUtils.dpToPxSystem(15f));
        indicator.setRoundRadius(DisplayUtils.dpToPxSystem(2f));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(DisplayUtils.dpToPxSystem(2f));
        indicator.setMode(2);
        indicator.setColors(Color.parseColor("#FFB11B"));
        return indicator;
      }
    });
    magicIndicator.setNavigator(navigator);
    ViewPagerHelper.bind(magicIndicator, mViewPager);

    // 初始化ViewPager
    pagerAdapter = new LibraryPagerAdapter(getChildFragmentManager(), titles);
    mViewPager.setAdapter(pagerAdapter);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Positions 0 and 1 each log their own event; every other position, including 2, logs the
      // application event.
      @Override public void onPageSelected(int position) {
        if (position == 0) {
          // 推荐
          EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_game_library_recommend));
        } else if (position == 1) {
          // 游戏
          EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_game_library));
        } else {
          // 应用
          EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_application_library));
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override public ImageView getActivityImage() {
    return ivActivities;
  }

  /**
   * Maps each position to its child fragment and caches each one in a SparseArray, so a position
   * is only created once.
   */
  private static class LibraryPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private SparseArray<Fragment> fragments;

    private LibraryPagerAdapter(FragmentManager fm, String[] titles) {
      super(fm);
      fragments = new SparseArray<>();
      this.titles = titles;
    }

    @Override
    public Fragment getItem(final int position) {
      // getCount equals the length of the titles array, which is 3, so every position requested
      // has a case here.
      switch (position) {
        case 0:
          if (fragments.get(position) == null) {
            fragments.put(position, RecommendLibraryFragment.newInstance());
          }
          break;
        case 1:
          if (fragments.get(position) == null) {
            fragments.put(position, LibraryShopFragment.newInstance());
          }
          break;
        case 2:
          if (fragments.get(position) == null) {
            fragments.put(position, LibraryApplicationFragment.newInstance());
          }
          break;
      }
      return fragments.get(position);
    }

    @Override public int getCount() {
      return titles == null ? 0 : titles.length;
    }
  }

  /**
   * A tap on the activity image is handed to the base class handler onActivityClick.
   */
  @OnClick(R.id.ivActivities)
  public void onClick(View view) {
    onActivityClick();
  }

}
