/*
 * Shifts all content by a negative scrollY: -minOffset when open, -(height - exitOffset) when out.
 * A downward drag that begins where no descendant can scroll up is intercepted and clamped between
 * those limits. On release a Scroller animates to one end, and that end state is reported when the
 * animation finishes. Every scrollTo, whether from a drag, the animation or the first layout, also
 * reports progress.
 */
package com.lannevo.gamecommunity.ui.share.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A sheet over the screen that can be pulled down: open, its content starts minOffset px from the
 * top; pulled down far enough (and with exit supported) it slides out to the bottom, leaving
 * exitOffset px, and reports EXIT. The listener follows the progress from open (0) to out (1).
 */
public class ScrollLayout extends FrameLayout {

    public enum ScrollState {
        OPENED, EXIT
    }

    public interface ScrollListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(ScrollState currentStatus);

        void onChildScroll(int top);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private int minOffset;
    private int exitOffset;
    private boolean supportExit;
    private ScrollListener listener;
    /**
     * End state to report after the running animation; null when nothing is pending.
     */
    private ScrollState pendingState;
    private float downY, lastY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.listener = listener;
    }

    private int openScrollY() {
        return -minOffset;
    }

    private int exitScrollY() {
        // Example: height 1000 and exitOffset 100 give -900, leaving 100 px of content on screen.
        return -(getHeight() - exitOffset);
    }

    public void scrollToOpen() {
        smoothTo(openScrollY(), ScrollState.OPENED);
    }

    public void scrollToExit() {
        smoothTo(exitScrollY(), ScrollState.EXIT);
    }

    private void smoothTo(int y, ScrollState state) {
        pendingState = state;
        // A new call restarts the Scroller from the current scrollY and replaces the pending
        // state, so only the latest target is reported.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Jumps to the open position only on a layout change while scrollY is still 0 and no drag
        // or animation is moving the content.
        if (changed && scroller.isFinished() && !dragging && getScrollY() == 0 && minOffset != 0) {
            scrollTo(0, openScrollY());
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (pendingState != null) {
            ScrollState state = pendingState;
            // Cleared before the callback, so a listener that starts another scroll from there
            // keeps its new pending state.
            pendingState = null;
            if (listener != null) {
                listener.onScrollFinished(state);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (listener != null) {
            float range = openScrollY() - exitScrollY();
            // Example: open -200 and exit -900 give a range of 700, and y -550 gives (-200 + 550)
            // / 700 = 0.5. A range of 0 or less, as before the first layout, reports 0 instead of
            // dividing.
            listener.onScrollProgressChanged(range <= 0 ? 0 : (openScrollY() - y) / range);
        }
    }

    private static boolean canChildScrollUp(View view) {
        // Searches the whole subtree, this view included, and stops at the first view that can
        // still scroll toward its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canChildScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Takes over only a downward move beyond the touch slop, measured from the down
                // point, and only when every descendant is at its top, so an inner list scrolls
                // back first.
                if (dy > touchSlop && !canChildScrollUp(this)) {
                    dragging = true;
                    // Drag distance is counted from here, so the content does not jump by the
                    // slop.
                    lastY = event.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down so the rest of the gesture reaches this view when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // A finger moving down makes scrollY smaller, so the content follows it; the
                    // clamp below keeps it between the exit and open positions.
                    int y = (int) (getScrollY() - (event.getY() - lastY));
                    lastY = event.getY();
                    scrollTo(0, Math.max(exitScrollY(), Math.min(openScrollY(), y)));
                    if (listener != null) {
                        // Reports the content's offset from the top, e.g. 200 when open with
                        // minOffset 200.
                        listener.onChildScroll(-getScrollY());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Example: a range of 700 gives a threshold of 233, so a release 250 px below
                    // open exits and one 200 px below snaps back. Without supportExit it always
                    // snaps back open.
                    dragging = false;
                    // Pulled down more than a third of the way: leave, if leaving is allowed.
                    if (supportExit && openScrollY() - getScrollY() > (openScrollY() - exitScrollY()) / 3) {
                        scrollToExit();
                    } else {
                        scrollToOpen();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
