/*
 * Abstract base behavior that accepts vertical nested scrolls and keeps running totals of
 * unconsumed scroll and of pre-scroll. Each total restarts at 0 when dy's sign turns against it,
 * and the reversal is recorded as 1 or -1. After each update the matching hook, onScrolled or
 * onPreScrolled, is called, and onNestedFling records the fling direction and returns
 * shouldConsumeFling. The overridden callbacks are the untyped forms, which the support library's
 * typed callbacks reach only for touch scrolls.
 */
package com.lannevo.gamecommunity.ui.share.view.behavior;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 垂直滚动Behavior
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Sum of dyUnconsumed since the last reversal; its sign gives the current run's direction.
     */
    private int totalScrollY;
    private int totalPreScrollY;
    /**
     * Set only on a reversal, so it stays 0 during the first run: a first dyUnconsumed of 10 from
     * a total of 0 matches neither branch.
     */
    private int scrollDirection;
    private int lastDirection;


    /**
     * Both constructors reset all four fields to 0, so a new instance always starts with no
     * direction recorded.
     */
    public VerticalScrollingBehavior() {
        totalScrollY = 0;
        totalPreScrollY = 0;
        scrollDirection = 0;
        lastDirection = 0;
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        totalScrollY = 0;
        totalPreScrollY = 0;
        scrollDirection = 0;
        lastDirection = 0;
    }

    /**
     * @return boolean - True if the nested scroll is vertical, false otherwise
     */
    @Override
    @TargetApi(21)
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // This is a bitmask test, so a scroll on both axes is accepted too.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // 方向改变时重新累计滚动距离
        if (dyUnconsumed > 0 && totalScrollY < 0) {
            totalScrollY = 0;
            scrollDirection = 1;
        }
        else if (dyUnconsumed < 0 && totalScrollY > 0) {
            totalScrollY = 0;
            scrollDirection = -1;
        }
        totalScrollY += dyUnconsumed;
        onScrolled();
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // 方向改变时重新累计滚动距离
        if (dy > 0 && totalPreScrollY < 0) {
            totalPreScrollY = 0;
            lastDirection = 1;
        }
        else if (dy < 0 && totalPreScrollY > 0) {
            totalPreScrollY = 0;
            lastDirection = -1;
        }
        totalPreScrollY += dy;
        onPreScrolled();
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);

        // A velocityY of exactly 0 counts as -1, and this overwrites the direction written by
        // pre-scroll.
        lastDirection = velocityY > 0 ? 1 : -1;
        return shouldConsumeFling();
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, V child, WindowInsetsCompat insets) {
        return super.onApplyWindowInsets(coordinatorLayout, child, insets);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return super.onSaveInstanceState(parent, child);
    }

    /**
     * Called after totalScrollY has been updated for each nested scroll.
     */
    protected abstract void onScrolled();

    /**
     * Called after totalPreScrollY has been updated for each nested pre-scroll.
     */
    protected abstract void onPreScrolled();

    /**
     * Its result is returned from onNestedFling to tell the scrolling child whether the fling was
     * consumed.
     */
    protected abstract boolean shouldConsumeFling();
}
