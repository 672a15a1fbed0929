package com.lannevo.gamecommunity.ui.fragment;

import a.a.d.f;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.g;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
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
     * The order fixes page indices 0–2. It must match the cases in IndexPagerAdapter and the
     * position checks in the page listener.
     */
    private String tabTitles[] = new String[]{"推荐", "快讯", "资讯"};
    private List<String> titles;
    private net.lucode.hackware.magicindicator.b.a.a_2 navigator;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }


    @Override
    public void initViewsWithRoot(View root) {
        super.initViewsWithRoot(root);

        titles = Arrays.asList(tabTitles);
        navigator = new net.lucode.hackware.magicindicator.b.a.a_2(n());
        navigator.setAdapter(new net.lucode.hackware.magicindicator.b.a.a.a_2() {
            // Title views are cached per position, so updateTabColors recolours the same views
            // that are on screen rather than new ones.
            SparseArray<net.lucode.hackware.magicindicator.b.a.a.d> titleViews = new SparseArray<net.lucode.hackware.magicindicator.b.a.a.d>();

            @Override
            public int a() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.b.a.a.d a(Context context, final int position) {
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
                            // Tapping a title switches the pager to that page.
                            mViewPager.setCurrentItem(position);
                        }
                    });

                    titleViews.put(position,titleView);
                }

                return titleViews.get(position);
            }

            @Override
            public net.lucode.hackware.magicindicator.b.a.a.c_2 a(Context context) {
                net.lucode.hackware.magicindicator.b.a.b.a_2 indicator = new net.lucode.hackware.magicindicator.b.a.b.a_2(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(net.lucode.hackware.magicindicator.b.b_2.a(context, 39.0));
                indicator.setLineHeight(0.0f);
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.d.a(magicIndicator, mViewPager);


        pagerAdapter = new IndexPagerAdapter(s());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.a(new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                // On page 0 the cover fades in with the swipe, e.g. halfway towards page 1 gives
                // alpha 0.5, unless scroll progress already showed it. Other pages keep it fully
                // opaque.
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
            public void a(int position) {
                // Each page change recolours the tabs and records a tracking event for that page.
                if (position == 0) {//推荐
                    updateTabColors(0);
                    EventTracker.trackEvent(n(), n().getString(R.string.event_recommend));

                } else if (position == 1) {//快讯
                    updateTabColors(1);
                    EventTracker.trackEvent(n(), n().getString(R.string.event_fast_news));
                } else if (position == 2) {//资讯
                    updateTabColors(2);
                    EventTracker.trackEvent(n(), n().getString(R.string.event_information));
                }
            }

            @Override
            public void b(int state) {
            }
        });
        // With three pages, a limit of 3 keeps every page attached once created.
        mViewPager.setOffscreenPageLimit(3);

        // Any BusEvent finishes this screen through onFinish. The subscription ends at ON_DESTROY.
        RxBus.getInstance().toObservable(BusEvent.class).subscribeOn(a.a.a.b.a_2.a()).observeOn(a.a.a.b.a_2.a())
                .as(com.uber.autodispose.c_2.a(com.uber.autodispose.android.lifecycle.a_2.a(this,
                        android.arch.lifecycle.c_2.a_2.ON_DESTROY)))
                .a(new f<BusEvent>() {
                    @Override
                    public void a(BusEvent busEvent){
                        onFinish();
                    }
                });
    }

    /**
     * Returns null until both the adapter and the pager exist.
     */
    public g getCurrentFragment() {
        if (pagerAdapter != null && mViewPager != null) {
            return pagerAdapter.a(mViewPager.getCurrentItem());
        }

        return null;
    }

    private boolean isCoverShown;

    /**
     * Values above 1 are clamped, negative values are not. At 0.5 or more (e.g. 0.6) the covered
     * tab colours are used; below it (e.g. 0.4) the uncovered ones are.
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
     * With the cover shown, every tab uses the covered style. Without it, only page 0 uses the
     * uncovered style; other pages still use the covered one.
     */
    private void updateTabColors(int position) {
        for (int i = 0; i < this.navigator.getAdapter().a(); i++) {
            net.lucode.hackware.magicindicator.b.a.a.d simplePagerTitleView = this.navigator.getAdapter().a(n(), i);

            if (simplePagerTitleView instanceof ColorTransitionTitleView) {
                ColorTransitionTitleView colorTransitionTitleView = (ColorTransitionTitleView) simplePagerTitleView;
                if (isCoverShown) {
                    if (i == position) {
                        colorTransitionTitleView.showSelectedCovered();
                    } else {
                        colorTransitionTitleView.showNormalCovered();
                    }
                } else {
                    if (position == 0) {
                        if (i == 0) {
                            colorTransitionTitleView.showSelectedUncovered();
                        } else {
                            colorTransitionTitleView.showNormalUncovered();
                        }
                    } else {
                        if (i == position) {
                            colorTransitionTitleView.showSelectedCovered();
                        } else {
                            colorTransitionTitleView.showNormalCovered();
                        }
                    }
                }
            }
        }
    }


    public void selectInformation() {
        // The index is only used if the adapter reports at least three pages; b() always returns 3
        // here.
        if (pagerAdapter != null && pagerAdapter.b() >= 3) {
            mViewPager.setCurrentItem(2);//【资讯】
        }
    }

    public void selectFastNews() {
        if (pagerAdapter != null && pagerAdapter.b() >= 3) {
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

    @Override
    public void onFirstLoad() {
        // The first load is forwarded only to page 0, and only when it is a RecommendFragment.
        if (pagerAdapter != null && pagerAdapter.b() > 0) {
            g f = pagerAdapter.a(0);

            if (f instanceof RecommendFragment) {
                ((RecommendFragment) f).onFirstLoad();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }


    private static class IndexPagerAdapter extends p {
        /**
         * Fragments are created lazily and reused per position. A position outside 0–2 yields
         * null.
         */
        private SparseArray<g> fragmentCache = new SparseArray<>();

        private IndexPagerAdapter(android.support.v4.app.l fm) {
            super(fm);
        }

        @Override
        public g a(int position) {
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

            return fragmentCache.get(position);
        }

        @Override
        public int b() {
            // Fixed at three, matching tabTitles.
            return 3;
        }
    }
}
