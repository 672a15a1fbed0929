/*
 * AppBarLayout subclass whose default behavior stops the bar from following a fling once the user
 * touches the screen during it. A non-touch nested pre-scroll sets the flinging flag, the next
 * intercepted touch turns on suppressScroll, and while that flag is on both nested-scroll
 * callbacks skip the base AppBarLayout.Behavior so the bar stays put. onStopNestedScroll clears
 * both flags, so each new gesture starts with normal scrolling.
 */
package com.lannevo.gamecommunity.ui.share.view.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 不带惯性滑动的AppBarLayout
 */
@CoordinatorLayout.DefaultBehavior(AppBarLayoutNoFling.Behavior.class)
public class AppBarLayoutNoFling extends AppBarLayout {

  public AppBarLayoutNoFling(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Both flags live on the behavior instance, so they are shared by every callback for this one
   * app bar; Behavior below only adds the public constructors that the DefaultBehavior annotation
   * and layout inflation need.
   */
  protected static class BaseBehavior extends AppBarLayout.Behavior {

    private boolean flinging;
    private boolean suppressScroll;

    public BaseBehavior() {
      super();
    }

    public BaseBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    /**
     * suppressScroll is cleared on every intercepted touch event and set again only while a fling
     * is running, so a touch with no fling in progress never leaves scrolling blocked;
     * interception itself is still decided by the base behavior.
     */
    public boolean handleInterceptTouch(CoordinatorLayout parent,
                     AppBarLayout child, MotionEvent ev) {
      // 惯性滚动中被触摸时，停止后续的嵌套滚动
      suppressScroll = false;
      if (flinging) {
        suppressScroll = true;
      }
      ev.getActionMasked();
      return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
      return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
      // type 1：非触摸（惯性）滚动
      if (type == 1) {
        flinging = true;
      }
      // Leaving consumed untouched while suppressed means the pending dy goes on to the scrolling
      // child instead of moving the bar.
      if (!suppressScroll) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
      }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
      if (!suppressScroll) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
      }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
      // The base stop handling runs first, and only then are the flags reset for the next gesture.
      super.onStopNestedScroll(coordinatorLayout, abl, target, type);
      flinging = false;
      suppressScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent,
                     AppBarLayout child, MotionEvent ev) {
      return handleInterceptTouch(parent, child, ev);
    }
  }

  public static class Behavior extends BaseBehavior {

    public Behavior() {
      super();
    }

    public Behavior(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

  }
}
