/*
 * Lets the child with id drag_view be dragged within the layout. On release it slides horizontally
 * to the nearer side, 15dp from that edge, and keeps its vertical position. A ViewDragHelper does
 * the work: the two touch methods feed it events, its callback clamps positions and picks the
 * settle target, and computeScroll drives the settle frames. An optional CaptureListener gets
 * onCaptured when a drag starts and onRelease one second after a release, unless a new capture
 * comes first. After the first layout, coordinator passes skip drag_view so a dragged position is
 * not reset.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.DisplayUtils;

public class DragLayout extends CoordinatorLayout {

    private CaptureListener captureListener;
    private View mDragView;
    private ViewDragHelper mDragHelper;
    private boolean isCaptured;
    private ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(final View child, final int pointerId) {
            //如果当前触摸的child是Drag View 则重新获取
            return child.getId() == R.id.drag_view;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            if (captureListener != null) {
                // Cancels a pending release notice, so re-grabbing within one second gives no
                // onRelease between the two captures.
                removeCallbacks(releaseRunnable);
                captureListener.onCaptured();
            }
        }

        @Override
        public int getViewHorizontalDragRange(final View child) {
            // The range is the free space beside the child; the helper starts a drag on an axis
            // only when its range is above zero.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(final View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }


        @Override
        public int clampViewPositionHorizontal(final View child, final int left, final int dx) {
            int newLeft = left;
            // Keeps the child fully inside: with layout 1080 and child 200, a left of 950 becomes
            // 880 and -20 becomes 0.
            if (newLeft < 0) {
                newLeft = 0;
            } else if (newLeft > getMeasuredWidth() - child.getMeasuredWidth()) {
                newLeft = getMeasuredWidth() - child.getMeasuredWidth();
            }
            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(final View child, final int top, final int dy) {
            int newTop = top;
            // Same clamp on the vertical axis: top stays between 0 and height minus child height.
            if (newTop < 0) {
                newTop = 0;
            } else if (newTop > getMeasuredHeight() - child.getMeasuredHeight()) {
                newTop = getMeasuredHeight() - child.getMeasuredHeight();
            }
            return newTop;
        }

        @Override
        public void onViewPositionChanged(final View changedView, final int left, final int top, final int dx, final int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            if (captureListener != null) {
                removeCallbacks(releaseRunnable);
                // Restarts a 1000ms timer; onRelease fires only if no capture cancels it first.
                postDelayed(releaseRunnable, 1000);
            }
            // Compares the left edge with the left edge a centred child would have. Layout 1080
            // and child 200 give 440, so a left of 300 snaps to the start and 500 snaps to the
            // end.
            if (releasedChild.getLeft() < getMeasuredWidth() / 2 - releasedChild.getMeasuredWidth() / 2) {
                // postInvalidateOnAnimation asks for the first frame; computeScroll then keeps the
                // slide going.
                mDragHelper.smoothSlideViewTo(releasedChild, DisplayUtils.dpToPxSystem(15.0F), releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            } else {
                // Places the child so its right edge sits 15dp inside the layout's right edge.
                mDragHelper.smoothSlideViewTo(
                        releasedChild,
                        getMeasuredWidth() - releasedChild.getWidth() - DisplayUtils.dpToPxSystem(15.0F),
                        releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }
    };

    /**
     * Posted by onViewReleased, and removed on capture and on detach.
     */
    Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            captureListener.onRelease();
        }
    };

    public DragLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        mDragHelper = ViewDragHelper.create(this, mDragCallback);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // The helper decides when a touch on a capturable child turns into a drag that is taken
        // from the children.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        // Returns true for every event, so the layout keeps getting the whole gesture stream the
        // helper needs.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the settle one step and asks for another frame until the child reaches its target.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDragView = findViewById(R.id.drag_view);
    }

    @Override
    public void onLayoutChild(View view, int state) {
        // The first layout of drag_view runs normally and sets isCaptured. Each later pass returns
        // early for that child, so the coordinator does not move it back from where it was
        // dragged. Other children are always laid out.
        if (view.getId() == R.id.drag_view && !isCaptured) {
            isCaptured = true;
        } else if (isCaptured && view.getId() == R.id.drag_view) {
            return;
        }
        super.onLayoutChild(view, state);
    }

    public void setOnViewCapturedListener(final CaptureListener listener) {
        captureListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending release notice so it cannot fire after the view has left the window.
        removeCallbacks(releaseRunnable);
    }

    public interface CaptureListener {
        void onCaptured();

        void onRelease();
    }
}
