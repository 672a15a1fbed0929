/*
 * Hosts the home screen's three tab pages in a pager bound to a text tab indicator, plus a cover
 * view whose opacity tracks scrolling. The page listener and onScrollProgress both drive
 * coverView's alpha and the tab colors, and they share isCoverShown. Once the parent reports a
 * scroll progress of 0.5 or more, the cover stays opaque and the tabs use selected and normal
 * colors. IndexPagerAdapter keeps the fragments the pager attaches, so getCurrentFragment and
 * onFirstLoad reach live instances. Any BusEvent on the RxBus calls onFinish until the fragment is
 * destroyed.
 */
package com.lannevo.gamecommunity.ui.fragment;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.BusEvent;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment;
import com.lannevo.gamecommunity.ui.index.fragment.FastNewsFragment;
import com.lannevo.gamecommunity.ui.index.fragment.InformationFragment;
import com.lannevo.gamecommunity.ui.index.fragment.RecommendFragment;
import com.lannevo.gamecommunity.ui.share.view.BannerViewPager;
import com.lannevo.gamecommunity.ui.share.view.indicator.ColorTransitionTitleView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndexFragment extends BaseIndexFragment {
    @BindView(R.id.coverView)
    View coverView;
    @BindView(R.id.viewPager)
    BannerViewPager mViewPager;
    @BindView(R.id.ivActivities)
    ImageView ivActivities;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    private IndexPagerAdapter pagerAdapter;


    /**
     * The order fixes the page order: indices 0, 1 and 2 match the cases in
     * IndexPagerAdapter.getItem.
     */
    private String tabTitles[] = new String[]{"推荐", "快讯", "资讯"};
    private List<String> titles;
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }


    @Override
    public void initViewsWithRoot(View root) {
        super.initViewsWithRoot(root);

        titles = Arrays.asList(tabTitles);
        navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            // Caches each title view by position, so updateTabColors, which calls getTitleView for
            // every tab, recolors the views on screen instead of building new ones.
            SparseArray<net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView> titleViews = new SparseArray<net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView>();

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                if (titleViews.get(position) == null) {
                    ColorTransitionTitleView titleView = new ColorTransitionTitleView(context);
                    titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.START);
                    titleView.setText(titles.get(position));
                    titleView.setTextSize(20.0f);
                    titleView.setTextColor(Color.parseColor("#FFFFFF"));
                    titleView.setNormalColor(Color.parseColor("#FFFFFF"));
                    titleView.setSelectedColor(Color.parseColor("#FFFFFF"));


                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is final, so each tab keeps the page index it was created
                            // for.
                            mViewPager.setCurrentItem(position);
                        }
                    });

                    titleViews.put(position,titleView);
                }

                return titleViews.get(position);
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 39.0));
                // A zero line height means no indicator line is visible.
                indicator.setLineHeight(0.0f);
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(navigator);
        // Binding forwards pager scroll and selection events to the indicator.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);


        pagerAdapter = new IndexPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the first page the cover fades in with the swipe offset unless it is already
                // shown: halfway from page 0 to 1 gives alpha 0.5. On any other page it stays
                // fully opaque.
                if (position == 0) {
                    if (isCoverShown) {
                        coverView.setAlpha(1f);
                    } else {
                        coverView.setAlpha(positionOffset);
                    }
                } else {
                    coverView.setAlpha(1f);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page recolors the tabs and logs a tracking event named by a string
                // resource.
                if (position == 0) {//推荐
                    updateTabColors(0);
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_recommend));

                } else if (position == 1) {//快讯
                    updateTabColors(1);
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_fast_news));
                } else if (position == 2) {//资讯
                    updateTabColors(2);
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_information));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3);

        // Any BusEvent, whatever it carries, calls onFinish; AutoDispose ends the subscription at
        // ON_DESTROY.
        RxBus.getInstance().toObservable(BusEvent.class).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent busEvent){
                        onFinish();
                    }
                });
    }

    /**
     * Returns the adapter's cached fragment for the current page, which after instantiateItem is
     * the instance attached to the pager.
     */
    public Fragment getCurrentFragment() {
        if (pagerAdapter != null && mViewPager != null) {
            return pagerAdapter.getItem(mViewPager.getCurrentItem());
        }

        return null;
    }

    /**
     * Set only by onScrollProgress; the page listener and updateTabColors read it.
     */
    private boolean isCoverShown;

    /**
     * Caps progress at 1 and applies it as the cover alpha, with 0.5 as the switch point: 1.4
     * becomes 1 and shows the cover, while 0.3 hides it. Tab colors are reapplied for the current
     * page in both cases.
     */
    public void onScrollProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        }
        coverView.setAlpha(progress);

        if (progress >= 0.5) {
            isCoverShown = true;
            updateTabColors(mViewPager.getCurrentItem());
        } else {
            isCoverShown = false;
            updateTabColors(mViewPager.getCurrentItem());
        }
    }

    /**
     * Uses selected and normal colors when the cover is shown or a page other than the first is
     * current. Only on the first page with the cover hidden does it use the pager variants.
     * Example: cover hidden on page 0 gives tab 0 applyPagerSelectedColor and tabs 1 and 2
     * applyPagerNormalColor.
     */
    private void updateTabColors(int position) {
        for (int i = 0; i < this.navigator.getAdapter().getCount(); i++) {
            net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView simplePagerTitleView = this.navigator.getAdapter().getTitleView(getContext(), i);

            if (simplePagerTitleView instanceof ColorTransitionTitleView) {
                ColorTransitionTitleView colorTransitionTitleView = (ColorTransitionTitleView) simplePagerTitleView;
                if (isCoverShown) {
                    if (i == position) {
                        colorTransitionTitleView.applySelectedColor();
                    } else {
                        colorTransitionTitleView.applyNormalColor();
                    }
                } else {
                    if (position == 0) {
                        if (i == 0) {
                            colorTransitionTitleView.applyPagerSelectedColor();
                        } else {
                            colorTransitionTitleView.applyPagerNormalColor();
                        }
                    } else {
                        if (i == position) {
                            colorTransitionTitleView.applySelectedColor();
                        } else {
                            colorTransitionTitleView.applyNormalColor();
                        }
                    }
                }
            }
        }
    }


    public void selectInformation() {
        // The index is only used if the adapter reports at least three pages; getCount() always returns 3
        // here.
        if (pagerAdapter != null && pagerAdapter.getCount() >= 3) {
            mViewPager.setCurrentItem(2);//【资讯】
        }
    }

    /**
     * Same guard as selectInformation; index 1 is the fast news page.
     */
    public void selectFastNews() {
        if (pagerAdapter != null && pagerAdapter.getCount() >= 3) {
            mViewPager.setCurrentItem(1);//【快讯】
        }
    }

    @Override
    public ImageView getActivityImage() {
        return ivActivities;
    }

    @OnClick(R.id.ivActivities)
    public void onClick(View view) {
        onActivityClick();
    }

    /**
     * Forwards the first-load call only to the page-0 fragment, and only when it is a
     * RecommendFragment.
     */
    @Override
    public void onFirstLoad() {
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            Fragment f = pagerAdapter.getItem(0);

            if (f instanceof RecommendFragment) {
                ((RecommendFragment) f).onFirstLoad();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }


    /**
     * Creates each tab fragment on first request and caches it by position.
     */
    private static class IndexPagerAdapter extends FragmentPagerAdapter {
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();

        private IndexPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0://推荐
                    if (fragmentCache.get(0) == null) {
                        fragmentCache.put(0, RecommendFragment.newInstance());
                    }
                    break;
                case 1://快讯
                    if (fragmentCache.get(1) == null) {
                        fragmentCache.put(1, FastNewsFragment.newInstance());
                    }
                    break;
                case 2://资讯
                    if (fragmentCache.get(2) == null) {
                        fragmentCache.put(2, InformationFragment.newInstance());
                    }
                    break;
            }

            // Positions outside 0–2 match no case and return the empty cache slot, null.
            return fragmentCache.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return a restored fragment instead of one from getItem;
            // storing it keeps the cache pointing at the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three tabs; must stay in step with tabTitles and the cases in getItem.
            return 3;
        }
    }
}
