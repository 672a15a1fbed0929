/*
 * Builds a ViewPager with a row of dots over its bottom edge. start() turns the list into an
 * adapter of ROUNDS copies, so pager positions are reduced with a modulo before they reach the
 * loader, the dots, the click listener or the page change listener. Auto play is a Runnable on a
 * main-thread Handler that moves one page and posts itself again after delayTime. The setters only
 * store values; they reach the pager when start() or update() rebuilds the adapter, the dots and
 * the timer.
 */
package com.lannevo.gamecommunity.ui.share.view.banner.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.loader.ImageLoader;
import com.lannevo.gamecommunity.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An endless image pager: each entry of the list is shown by the image loader, pages turn by
 * themselves every delay time while auto play runs, dots below show the current page, and a tap
 * reports the entry's position to the click listener.
 */
public class SimpleBanner extends FrameLayout {

    /** Loops start this many rounds in, so the user can swipe back from the first page. */
    private static final int ROUNDS = 200;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled by setImages from the given list; the adapter reads both its count and its pages from
     * here.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private BannerClickListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int delayTime = 2000;
    private int indicatorGravity = Gravity.CENTER;
    private boolean autoPlay;

    /**
     * Moves one page on and reposts itself, so a single post keeps the pages turning. It stops
     * reposting once autoPlay is false or the list has one entry or none.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public SimpleBanner(Context context) {
        this(context, null);
    }

    public SimpleBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int margin = DisplayUtils.dpToPxSystem(8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, indicatorParams);
        // Pager positions run over all the rounds. Each one is reduced to a list index before the
        // outside listener sees it, while the scroll state passes through unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots are updated before the outside listener runs.
                updateIndicator(toRealPosition(position));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public SimpleBanner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            // A null list leaves the banner empty rather than failing.
            images.addAll(imageList);
        }
        return this;
    }

    public SimpleBanner setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public SimpleBanner setOnBannerListener(BannerClickListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public SimpleBanner setDelayTime(int delayTime) {
        // Read whenever the next turn is posted, so a change applies from the next turn on.
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Where the dots sit along the bottom edge (Gravity.LEFT, CENTER or RIGHT); any other value
     * shows no dots.
     */
    public SimpleBanner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Shows the current list from its first entry and starts auto play.
     */
    public SimpleBanner start() {
        viewPager.setAdapter(new BannerAdapter());
        // Starting midway, at a multiple of the list size, shows entry 0 with room to swipe both
        // ways. For example, 3 entries give 600 pages and start at 300, and 300 % 3 = 0. With one
        // entry or none there are no copies, and the pager starts at 0.
        viewPager.setCurrentItem(images.size() > 1 ? images.size() * ROUNDS / 2 : 0, false);
        buildIndicator();
        startAutoPlay();
        return this;
    }

    public void update(List<?> imageList) {
        stopAutoPlay();
        setImages(imageList);
        start();
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps a single turnPage queued, so repeated calls do not speed up the
        // turns.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, delayTime);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // autoPlay is left as it was; the timer starts again only through startAutoPlay, start or
        // update.
        handler.removeCallbacks(turnPage);
    }

    private int toRealPosition(int position) {
        // An empty list gives 0 instead of dividing by zero.
        return images.isEmpty() ? 0 : position % images.size();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        boolean shown = images.size() > 1 && (indicatorGravity == Gravity.CENTER
                || indicatorGravity == Gravity.LEFT || indicatorGravity == Gravity.RIGHT);
        indicatorLayout.setVisibility(shown ? VISIBLE : GONE);
        if (!shown) {
            return;
        }
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Gravity.CENTER also holds vertical centring, which would conflict with BOTTOM, so it
        // becomes CENTER_HORIZONTAL; LEFT and RIGHT are used as they are.
        params.gravity = Gravity.BOTTOM | (indicatorGravity == Gravity.CENTER ? Gravity.CENTER_HORIZONTAL : indicatorGravity);
        indicatorLayout.setLayoutParams(params);
        // Each dot is 6 dp square with 3 dp of margin on each side, so neighbouring dots sit 6 dp
        // apart.
        int size = DisplayUtils.dpToPxSystem(6);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.setMargins(size / 2, 0, size / 2, 0);
            indicatorLayout.addView(dot, dotParams);
        }
        // The current dot is lit here because the jump in start() happens before the dots exist.
        updateIndicator(toRealPosition(viewPager.getCurrentItem()));
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each call makes new drawables: the selected dot opaque white, the others white with
            // alpha 0x88.
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x88FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One entry or none is shown as it is, with no copies, so a single page cannot be
            // swiped around.
            return images.size() > 1 ? images.size() * ROUNDS : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the whole
            // check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), images.get(realPosition), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        // realPosition was fixed when the page was made, so the listener gets the
                        // list index, not the pager position.
                        bannerListener.onBannerClick(realPosition);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
