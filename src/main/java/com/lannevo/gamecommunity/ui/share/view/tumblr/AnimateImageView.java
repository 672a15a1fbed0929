/*
 * An image view moved by two springs, one for its left edge and one for its top edge, each made
 * from its own spring system. When a spring updates, its listener offsets the view so its left or
 * top matches the spring's current value, cut to an int. Callers can set the current position, set
 * an end position for the springs to animate toward, or do both through animateTo. The follower
 * listeners are attached to another view's springs, where they copy that spring's value into this
 * view's springs, so views can be chained and each trails the next. The nested behavior slides a
 * view down out of sight on positive vertical scrolls and back on negative ones.
 */
package com.lannevo.gamecommunity.ui.share.view.tumblr;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.lannevo.gamecommunity.ui.share.view.behavior.VerticalScrollingBehavior;

/**
 * Base ImageView for receive spring events and help calculation of spring motion values.
 */
public class AnimateImageView extends AppCompatImageView {

    /**
     * Drives the view's left edge in parent coordinates; its update listener moves the view
     * sideways.
     */
    private Spring springX;
    private Spring springY;
    /**
     * Not added to this view's own springs: it goes on another view's spring, and each update
     * there sets this view's springX current value, so this view jumps to the other view's x.
     */
    private SimpleSpringListener followerListenerX;
    private SimpleSpringListener followerListenerY;

    public AnimateImageView(Context context) {
        this(context, null);
    }

    public AnimateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SpringSystem springSystem = SpringSystem.create();
        springX = springSystem.createSpring();
        springY = springSystem.createSpring();
        springX.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // The double value is truncated, e.g. 120.8 becomes 120.
                int x = (int) spring.getCurrentValue();
                setScreenX(x);
            }
        });
        springY.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int y = (int) spring.getCurrentValue();
                setScreenY(y);
            }
        });
        followerListenerX = new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int x = (int) spring.getCurrentValue();
                // Setting the current value moves this view through springX's own update listener,
                // so a chain of followers passes one position along several views.
                springX.setCurrentValue(x);
            }
        };
        followerListenerY = new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int y = (int) spring.getCurrentValue();
                springY.setCurrentValue(y);
            }
        };
    }

    private void setScreenX(int x) {
        // Offsets by the difference instead of setting a position: with left 100 and x 130 the
        // view moves by 30, leaving left at 130.
        offsetLeftAndRight(x - getLeft());
    }

    private void setScreenY(int y) {
        offsetTopAndBottom(y - getTop());
    }

    /**
     * Set current position of this view
     */
    public void setCurrentPosition(int x, int y) {
        // Jumps both springs to the given coordinates; the listeners on them move this view and
        // any follower attached to them.
        springX.setCurrentValue(x);
        springY.setCurrentValue(y);
    }

    public void stopSprings() {
        // Halts any running motion so the springs stop pushing the view, e.g. while a finger is
        // dragging it.
        springX.setAtRest();
        springY.setAtRest();
    }

    /**
     * Animate this view to desired position
     */
    public void animateTo(int x, int y) {
        // The current position is taken from the present left and top, and the end is set to x,
        // y.
        setCurrentPosition(getLeft(), getTop());
        // Because the start was just synced to the real left and top, the springs move the view
        // from where it actually is toward x, y.
        setEndPosition(x, y);
    }

    /**
     * Set end position of this view
     */
    public void setEndPosition(int x, int y) {
        // Only the targets change; the springs animate from their current values toward x and y.
        springX.setEndValue(x);
        springY.setEndValue(y);
    }

    public Spring getSpringX() {
        return springX;
    }

    public Spring getSpringY() {
        return springY;
    }

    public SimpleSpringListener getFollowerListenerX() {
        return followerListenerX;
    }

    public SimpleSpringListener getFollowerListenerY() {
        return followerListenerY;
    }

    /**
     * Slides the attached view down to hide it and back to show it, following vertical nested
     * scrolls. offset holds the current translation, 0 when shown, so an animation starts only
     * when the state changes.
     */
    protected static class BaseBehavior extends VerticalScrollingBehavior<View> {

        private static final Interpolator interpolator = new FastOutSlowInInterpolator();

        /**
         * Created for the first view passed in and then reused for every later animation.
         */
        private ViewPropertyAnimatorCompat animator;
        private int offset = 0;

        public BaseBehavior() {
            super();
        }

        public BaseBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
            // 2 is the vertical scroll axis
            return axes == 2 || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
            // Negative dy brings the view back, positive dy hides it, and a dy of zero changes
            // nothing. Nothing is written to consumed, so the scrolling content still gets the
            // whole scroll.
            if (dy < 0) {
                animateForDirection(child, -1);
            } else if (dy > 0) {
                animateForDirection(child, 1);
            }
        }

        @Override
        protected void onPreScrolled() { }

        @Override
        protected void onScrolled() { }

        @Override
        protected boolean shouldConsumeFling() {
            return false;
        }

        private void animateForDirection(View view, int direction) {
            // The offset check turns repeat scrolls in one direction into no-ops: after a hide,
            // offset is non-zero, so more positive dy does not restart the animation.
            if (direction == -1 && offset != 0) {
                offset = 0;
                animateOffset(view, offset);
            } else if (direction == 1 && offset == 0) {
                hide(view);
            }
        }

        private void hide(View view) {
            // Moves the view down by twice its width, e.g. a 120 px wide view is translated 240
            // px.
            offset = view.getWidth() * 2;
            animateOffset(view, offset);
        }

        private void animateOffset(View view, final int offsetValue) {
            // Cancels any running animation before the new translation starts. Since withDelay is
            // always true here, each animation waits 400 ms.
            animateWithDelay(view, true);
            animator.translationY(offsetValue).start();
        }

        private void animateWithDelay(View view, boolean withDelay) {
            // The animator stays bound to the first view it sees; later calls only update its
            // delay and cancel the pending or running animation.
            if (animator == null) {
                animator = ViewCompat.animate(view);
                animator.setStartDelay(withDelay ? 400L : 0);
                animator.setInterpolator(interpolator);
            } else {
                animator.setStartDelay(withDelay ? 400L : 0);
                animator.cancel();
            }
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
