/*
 * Moves a view down by twice its height when nested content scrolls with a positive dy, and
 * animates it back to translation 0 when dy turns negative. Both moves use one reused animator
 * with a 300 ms fast-out-slow-in curve. The offset field stores the current target, so hiding
 * starts only from 0 and showing only from a non-zero offset, which keeps repeated scroll events
 * from restarting the same animation. The base-class hooks do nothing here and flings are never
 * consumed.
 */
package com.lannevo.gamecommunity.ui.share.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class GroupRightBehavior extends VerticalScrollingBehavior<View> {

    private int offset = 0;
    private ViewPropertyAnimatorCompat animator;
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public GroupRightBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrolled() {

    }

    @Override
    protected void onPreScrolled() {

    }

    @Override
    protected boolean shouldConsumeFling() {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // A scroll whose axes equal exactly the vertical flag is accepted directly; any other
        // combination falls back to the base bitmask check.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        // Only the sign of dy matters, so a 1px pre-scroll is enough to start the animation; dy of
        // 0 leaves the view alone and nothing is ever written to consumed.
        if (dy < 0) {
            handleScroll(child, -1);
        } else if (dy > 0) {
            handleScroll(child, 1);
        }
    }

    private void handleScroll(View child, int scrollDirection) {
        // Example: after hiding a 100px view offset is 200, so later positive dy does nothing
        // until a negative dy resets offset to 0 and slides the view back.
        if (scrollDirection == -1 && offset != 0) {
            offset = 0;
            translateTo(child, offset);
        }
        else if (scrollDirection == 1 && offset == 0) {
            hide(child);

        }
    }

    private void hide(View child) {
        // Uses the height, so a 48px-tall view gets a target of 96.
        int height = child.getHeight();
        int finalY = height * 2;
        offset = finalY;
        translateTo(child, offset);
    }

    private void translateTo(View child, int offset) {
        // setupAnimator cancels any animation still running, so reversing mid-slide sends the view
        // straight toward the new target.
        setupAnimator(child, true);
        animator.translationY(offset).start();
    }

    private void setupAnimator(View view, boolean shouldAnimate) {
        // The animator is created once for the first view passed in and reused afterwards;
        // translateTo always passes true, so the duration is always 300 ms.
        if (animator == null) {
            animator = ViewCompat.animate(view);
            animator.setDuration(shouldAnimate ? 300 : 0);
            animator.setInterpolator(interpolator);
        } else {
            animator.setDuration(shouldAnimate ? 300 : 0);
            animator.cancel();
        }
    }
}
