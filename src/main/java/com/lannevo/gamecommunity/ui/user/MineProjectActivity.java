/*
 * Shows two tabbed pages of projects. initViews builds a pager whose two pages are
 * FollowProjectFragment instances created with index 0 and 1. It also builds a MagicIndicator
 * CommonNavigator whose titles come from titleArray. Tapping a title moves the pager to that
 * position, and ViewPagerHelper.bind keeps the indicator in step with swipes. The title count and
 * the adapter's fixed count of 2 must stay equal, because both describe the same pages.
 */
package com.lannevo.gamecommunity.ui.user;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.user.fragment.FollowProjectFragment;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MineProjectActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    /**
     * A fixed-size list view of titleArray, built in initViews. Its order matches the pager
     * positions, so titleArray[0] labels page 0.
     */
    private List<String> titleList;

    private String[] titleArray = new String[]{"关注项目","支持项目"};

    private ProjectPagerAdapter pagerAdapter;

    private CommonNavigator navigator;

    @Override
    public int getLayoutId() {
        return  R.layout.activity_mine_project;
    }
    @Override
    public void initViews() {
        titleList = Arrays.asList(titleArray);

        pagerAdapter = new ProjectPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.8f); //设置指示器居中点
        // The navigator adapter creates one title per entry in titleList. getCount returns 0 while
        // the list is still null.
        navigator.setAdapter(new CommonNavigatorAdapter() {

            // Caches title views by position, so repeated getTitleView calls return the same view
            // with its listener rather than building a new one each time.
            SparseArray<IPagerTitleView> titleViews = new SparseArray<>();

            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                if (titleViews.get(i) == null) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(titleList.get(i));
                    simplePagerTitleView.setTextSize(18);
                    simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#FFB11B"));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Position i is captured per title, so tapping the second title (i =
                            // 1) selects page 1.
                            mViewPager.setCurrentItem(i);
                        }
                    });

                    titleViews.put(i, simplePagerTitleView);
                }
                return titleViews.get(i);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so the selection is shown only through each
                // title's switch between its normal and selected colours.
                return null;
            }
        });

        magicIndicator.setNavigator(navigator);

        // Forwards the pager's scroll and selection events to the indicator, so the titles follow
        // swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Keeps its own cache of the two pages. getItem creates a FollowProjectFragment on the first
     * request for position 0 or 1 and returns the cached one afterwards.
     */
    private class ProjectPagerAdapter extends FragmentPagerAdapter{

        private SparseArray<Fragment> fragments;

        private ProjectPagerAdapter(FragmentManager fm) {
            super(fm);

            fragments = new SparseArray<>();
        }


        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    if (fragments.get(0) == null)
                        fragments.put(0, FollowProjectFragment.newInstance(0));
                    break;
                case 1:
                    if (fragments.get(1) == null)
                        fragments.put(1, FollowProjectFragment.newInstance(1));
                    break;
            }
            // A position other than 0 or 1 falls through to here and returns null; getCount limits
            // the pager to those two positions.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
