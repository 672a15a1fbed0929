/*
 * Shows one tab per community item delivered to showRecommendGames, and each tab pages to a list
 * fragment built from that item's community id. initViewsWithRoot wires the status layout, a tab
 * navigator and a ViewPager together, and onFinish hands loading to the presenter. The
 * applications field is shared state: the navigator adapter, the page-change listener and, through
 * setApplications, the pager adapter all read it for counts, titles and tracking labels. It must
 * be assigned before either adapter is notified, because both derive their page count from it.
 * startSplash chooses a status state depending on whether any pages already exist.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.CommunityList.CommunityItem;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryApplicationTypePresenter;
import com.lannevo.gamecommunity.ui.library.presenter.impl.LibraryApplicationTypePresenterImpl;
import com.lannevo.gamecommunity.ui.library.view.RecommendGamesView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 文件描述：应用
 */

public class LibraryApplicationFragment extends BaseFragment implements RecommendGamesView {

  /**
   * Takes no arguments; nothing is loaded until the views are initialized and onFinish runs.
   */
  public static LibraryApplicationFragment newInstance() {
    return new LibraryApplicationFragment();
  }

  @BindView(R.id.viewPager) ViewPager mViewPager;
  @BindView(R.id.magicIndicator) MagicIndicator magicIndicator;
  @BindView(R.id.statusLayout) View statusLayout;

  /**
   * Stays null until showRecommendGames runs, and both adapters report zero pages while it is
   * null.
   */
  List<CommunityItem> applications;

  private LibraryApplicationTypePresenter presenter;
  private ApplicationPagerAdapter pagerAdapter;

  @Override public int getLayoutId() {
    return R.layout.fragment_library_application;
  }

  @Override public void initViewsWithRoot(View view) {
    presenter = new LibraryApplicationTypePresenterImpl(this, this);

    // The retry tap on the empty state first switches the status layout to state 1, then reloads
    // through onFinish, so a retry follows the same path as any other load.
    ViewUtils.showEmptyDefault(statusLayout, new View.OnClickListener() {
      @Override public void onClick(View view) {
        ViewUtils.showState(statusLayout, 1);
        onFinish();
      }
    });

    net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
    navigator.setAdapter(navigatorAdapter);
    magicIndicator.setNavigator(navigator);
    // The indicator is bound to the pager so it follows swipes and selection; at this point the
    // navigator has no tabs, because applications is still null.
    ViewPagerHelper.bind(magicIndicator, mViewPager);

    // 初始化ViewPager
    pagerAdapter = new ApplicationPagerAdapter(getChildFragmentManager(), null);
    mViewPager.setAdapter(pagerAdapter);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Position indexes applications directly, so this relies on the list matching the pages the
      // pager adapter holds; a null list or a null entry skips tracking.
      @Override public void onPageSelected(int position) {
        if (applications != null) {
          CommunityItem application = applications.get(position);
          if (application != null) {
            EventTracker.trackEventWithLabel(getContext(),
                LibraryApplicationFragment.this.getString(R.string.event_find_application_name),
                application.getCommunityName());
          }
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * Does no work itself; it only asks the presenter to load the application types.
   */
  @Override public void onFinish() {
    presenter.loadApplicationTypes();
  }

  @Override public void showRecommendGames(List<CommunityItem> items) {
    // The field is set before either adapter is notified, because both read it for their count.
    // For example, with 4 items both the pager and the navigator report 4 and build 4 tabs.
    ViewUtils.showState(statusLayout, 3);
    applications = items;
    pagerAdapter.setApplications(applications);

    navigatorAdapter.notifyDataSetChanged();
  }

  /**
   * With no pages the status layout gets state 4; otherwise it gets state 2, and the tabs already
   * loaded stay in place.
   */
  @Override public void startSplash() {
    if (pagerAdapter.getCount() == 0) {
      ViewUtils.showState(statusLayout, 4);
    } else {
      ViewUtils.showState(statusLayout, 2);
    }
  }

  /**
   * getCount returns 0 while applications is null, so getTitleView is only asked for positions
   * that exist in the list.
   */
  net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter navigatorAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
    @Override public int getCount() {
      return applications == null ? 0 : applications.size();
    }

    @Override public IPagerTitleView getTitleView(Context context, final int position) {
      net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView pagerTitle = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView(context);
      // Each tab inflates its own layout. Its title turns white on the selected shape when chosen
      // and returns to dark gray on the normal shape when deselected.
      View tabView = LayoutInflater.from(context).inflate(R.layout.include_library_tab_custom_view, null);
      final TextView titleText = tabView.findViewById(R.id.tvTitle);
      titleText.setText(applications.get(position).getCommunityName());
      pagerTitle.setContentView(tabView);
      pagerTitle.setOnPagerTitleChangeListener(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView.OnPagerTitleChangeListener() {
        @Override public void onSelected(int index, int totalCount) {
          titleText.setTextColor(Color.WHITE);
          titleText.setBackgroundResource(R.drawable.shape_library_tab_selected);
        }

        @Override public void onDeselected(int index, int totalCount) {
          titleText.setTextColor(Color.parseColor("#333333"));
          titleText.setBackgroundResource(R.drawable.shape_library_tab_normal);
        }

        @Override public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
      });
      // The listener captures the final position, so a tap on a tab jumps the pager to that page.
      pagerTitle.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mViewPager.setCurrentItem(position);
        }
      });
      return pagerTitle;
    }

    // Builds a reversed triangle with a zero-height line. The triangle's height comes from the
    // margin_5dp dimension, its width is 8dp converted to pixels, and its Y offset is 8 pixels.
    @Override public IPagerIndicator getIndicator(Context context) {
      net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator(context);
      indicator.setReverse(true);
      float trangleHeight = context.getResources().getDimension(R.dimen.margin_5dp);
      indicator.setLineHeight(0);
      indicator.setTriangleHeight((int) trangleHeight);
      indicator.setYOffset(8);
      indicator.setTriangleWidth(DisplayUtils.dpToPxSystem(8f));
      indicator.setLineColor(Color.parseColor("#202020"));
      return indicator;
    }
  };

  /**
   * Keeps each page's fragment in a SparseArray keyed by position, so repeated getItem calls for
   * the same position return the same instance.
   */
  private static class ApplicationPagerAdapter extends FragmentPagerAdapter {
    private List<CommunityItem> applications;
    private SparseArray<Fragment> fragments;

    private ApplicationPagerAdapter(FragmentManager fm, List<CommunityItem> applications) {
      super(fm);
      fragments = new SparseArray<>();
      this.applications = applications;
    }

    @Override public Fragment getItem(final int position) {
      if (fragments.get(position) == null) {
        // A fragment is created lazily from the community id at that position. For example,
        // position 2 holding id 15 gets newInstance(15), and later calls for position 2 return the
        // cached fragment.
        fragments.put(position, LibraryApplicationListFragment.newInstance(applications.get(position).getCommunityId()));
      }
      return fragments.get(position);
    }

    @Override public int getCount() {
      return applications == null ? 0 : applications.size();
    }

    /**
     * Replaces the list, then calls notifyDataSetChanged(). The fragment cache is left as it is.
     */
    public void setApplications(List<CommunityItem> applications) {
      this.applications = applications;
      notifyDataSetChanged();
    }
  }
}
