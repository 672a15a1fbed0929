/*
 * A ViewPager for banners that hold nested scrollers. Multi-finger gestures reach its own
 * intercept logic even after a child has disallowed interception. A DiscreteScrollView child
 * counts as horizontally scrollable in the top 30% of the pager.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lannevo.gamecommunity.ui.share.view.discretescrollview.DiscreteScrollView;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the last disallow request so dispatchTouchEvent can put it back.
     */
    private boolean isDisallowIntercept = false;

    @Override
    public void requestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        isDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // For multi-pointer events the flag is lifted for this one dispatch and then set again, so
        // the child's request still holds for the events after it.
        if (ev.getPointerCount() > 1 && isDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            final boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected boolean canScroll(final View v, final boolean checkV, int dx, final int x, final int y) {
        if (v instanceof DiscreteScrollView) {
            // For example, with height 400 any y up to 120 returns true and leaves the swipe to
            // the child; lower touches use the default check.
            return y <= getHeight() * 0.3 || super.canScroll(v, checkV, dx, x, y);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
