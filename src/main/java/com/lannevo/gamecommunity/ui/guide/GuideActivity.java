/*
 * Builds the welcome guide from two resource arrays, guide_text and guide_image, pairing their
 * entries by index into GuideItem objects, and pages through them in a ViewPager whose adapter
 * makes one GuideFragment per position. A page-change listener fades the pass button in on the
 * last page and fades the banner indicator out, and does the reverse on every other page.
 * initViews must fill guideItems before the adapter is set, and it marks the guide as shown in
 * AppSettings. Clicking the pass button leaves for MainActivity, with LoginActivity stacked on top
 * depending on the first-install flag. The back key is swallowed.
 */
package com.lannevo.gamecommunity.ui.guide;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.previewlibrary.wight.BezierBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎,引导页
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.ivGuidePass)
    ImageView ivGuidePass;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.bezierBannerView)
    BezierBannerView bezierBannerView;

    private GuidePagerAdapter pagerAdapter;
    private List<GuideItem> guideItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        guideItems = new ArrayList<>();
        TypedArray textArray = getResources().obtainTypedArray(R.array.guide_text);
        Integer[] textResIds = new Integer[textArray.length()];
        for (int j = 0; j < textArray.length(); j++) {
            // If an entry is not a resource reference, getResourceId falls back to guide_text_1.
            textResIds[j] = textArray.getResourceId(j, R.drawable.guide_text_1);
        }

        TypedArray typedArray = getResources().obtainTypedArray(R.array.guide_image);
        Integer[] resIds = new Integer[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            // The fallback for a non-resource entry here is guide_pic_1.
            resIds[i] = typedArray.getResourceId(i, R.drawable.guide_pic_1);
        }

        // The page count comes from the text array, and item i pairs the i-th image with the i-th
        // text.
        for (int i = 0; i < textResIds.length; i++) {
            GuideItem guideItem = new GuideItem();
            guideItem.setImageResId(resIds[i]);
            guideItem.setTextResId(textResIds[i]);
            guideItems.add(guideItem);
        }

        // guideItems is filled before the adapter is made because getCount() and getItem() read it for the page
        // count and page data.
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // 设置页卡改变监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last index counts as the end: with 3 items, position 2 shows the pass
                // button and positions 0 and 1 show the indicator.
                if (position == guideItems.size() - 1) {
                    animateVisibility(ivGuidePass, true);
                    animateVisibility(bezierBannerView, false);
                } else {
                    animateVisibility(ivGuidePass, false);
                    animateVisibility(bezierBannerView, true);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Attaching lets the indicator follow mViewPager's paging.
        bezierBannerView.attachToViewpager(mViewPager);
        mViewPager.setCurrentItem(0);

        // This runs every time initViews runs, before the user reaches the last page or taps pass.
        AppSettings.getInstance().markGuideShown();

        // Both TypedArrays are recycled only after all IDs have been copied into the Integer
        // arrays, as Android requires once reading is done.
        textArray.recycle();
        typedArray.recycle();
    }

    /**
     * Fades a view in or out over 200 ms and sets its final visibility only when the fade ends. A
     * view that is already VISIBLE when asked to show, or already GONE when asked to hide, is left
     * alone. An INVISIBLE view is animated in both cases.
     */
    private void animateVisibility(View view, boolean visible) {
        if ((view.getVisibility() == View.VISIBLE && visible) ||
                (view.getVisibility() == View.GONE && !visible)) {
            return;
        }
        AlphaAnimation animation;
        if (visible) {
            animation = new AlphaAnimation(0F, 1.0F);
        } else {
            animation = new AlphaAnimation(1.0F, 0F);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view keeps its old visibility during the fade, and GONE is only applied
                // here, after a fade-out ends.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(200);
        view.setAnimation(animation);
        animation.start();
    }


    /**
     * If isFirstInstall() is true, only MainActivity starts. Otherwise the flag is set to true
     * first, and MainActivity starts with LoginActivity on top of it, so backing out of login
     * lands on main. The guide finishes in both cases.
     */
    @OnClick(R.id.ivGuidePass)
    public void onClick(View v) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        if (AppSettings.getInstance().isFirstInstall()) {
            startActivity(mainIntent);
            finish();
        } else {
            AppSettings.getInstance().setFirstInstall(true);
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivities(new Intent[]{mainIntent, loginIntent});
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the guide cannot be left with that key. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//不处理back键点击
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Keeps one fragment per position, so getItem() builds each page's fragment at most once.
     */
    private class GuidePagerAdapter extends FragmentPagerAdapter {
        /**
         * Maps a page position to its fragment, and every later getItem call for that position
         * returns the cached one.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();


        private GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragmentCache.get(position) == null) {
                fragmentCache.put(position, GuideFragment.newInstance(guideItems.get(position).getImageResId(), guideItems.get(position).getTextResId()));
            }
            return fragmentCache.get(position);

        }

        @Override
        public int getCount() {
            // Returns 0 while guideItems is still null, so the pager shows no pages before
            // initViews fills the list.
            return guideItems == null ? 0 : guideItems.size();
        }
    }
}
