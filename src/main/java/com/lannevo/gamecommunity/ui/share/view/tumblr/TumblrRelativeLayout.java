/*
 * A coordinator layout that builds a stack of six spring-driven image views at its bottom-end
 * corner, each a little larger than the one before, with the last and largest as the front. The
 * front view is dragged through a ViewDragHelper. While it moves, the view behind it is put at the
 * same spot and the follower chain carries the rest along. On release the front springs back to
 * its laid-out position and the others trail it. Each layout pass stores that position as the
 * stack's resting offset.
 */
package com.lannevo.gamecommunity.ui.share.view.tumblr;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that stacks the animated image views and lets the front one be dragged.
 */
public class TumblrRelativeLayout extends CoordinatorLayout {

    /**
     * Filled in onFinishInflate in drawing order; the front view is its last entry.
     */
    private List<AnimateImageView> imageViews = new ArrayList<>();
    /**
     * Its length sets how many views are built, and each entry is the fallback image when no URL
     * was set before inflation.
     */
    private int[] imageResIds = {R.drawable.ic_post, R.drawable.ic_post, R.drawable.ic_post, R.drawable.ic_post,
            R.drawable.ic_post, R.drawable.ic_post,};
    private AnimateImageView frontView;
    private StackController stackController;

    private String imgUrl;

    private final ViewDragHelper dragHelper;
    private GestureDetectorCompat gestureDetector;
    private int bottomMargin = 0;
    private int rightMargin = 40;
    /**
     * Pixels cut from the bottom of the layout area on each layout, which lifts the
     * bottom-anchored stack by that amount.
     */
    private int coordinatorOffset;

    public TumblrRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TumblrRelativeLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        bottomMargin = (int) getResources().getDimension(R.dimen.actionbar_back_width);
        rightMargin = (int) getResources().getDimension(R.dimen.margin_20dp);
        // A sensitivity of 10 divides the helper's touch slop by ten, so a drag is detected after
        // a very short movement.
        dragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
        // 8 is the bottom edge flag
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        gestureDetector = new GestureDetectorCompat(context, new ScrollGestureListener());
        stackController = StackController.create();
    }

    public void setImgUrl(String url) {
        imgUrl = url;
        for (int i = 0; i < imageViews.size(); i++) {
            // Reloads every view that already exists; views built later in onFinishInflate pick up
            // imgUrl there.
            GlideUtils.loadUrl(imageViews.get(i), url);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Scales run 0.6, 0.7 and so on up to about 1.1 for the sixth view, so the front view is
        // the largest.
        float scale = 0.6f;
        final int childCount = imageResIds.length;
        for (int i = 0; i < childCount; i++) {
            AnimateImageView imageView = new AnimateImageView(getContext());
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
            scale += 0.1f;
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideUtils.loadUrl(imageView, imgUrl);
            } else {
                imageView.setImageResource(imageResIds[i]);
            }
            imageViews.add(imageView);
            CoordinatorLayout.LayoutParams lp =
                    new CoordinatorLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, rightMargin, bottomMargin);
            lp.gravity = Gravity.END | Gravity.BOTTOM;
            addView(imageView, lp);
            // The last view added is drawn above the others, which is why it becomes the front
            // view.
            if (i == childCount - 1) {
                frontView = imageView;
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    imageView.setElevation(0);
                }
            }
        }
        // Runs only after all six views exist, since picking the front and back views and chaining
        // them needs the full list.
        stackController.setImages(imageViews);
    }

    @Override
    public void computeScroll() {
        // Keeps posting animation frames while the drag helper is settling a view, and does
        // nothing otherwise.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Laying out against a shortened bottom edge moves the bottom-anchored views up by
        // coordinatorOffset.
        super.onLayout(changed, left, top, right, bottom - coordinatorOffset);
        // The front view's new layout position becomes the point every view springs to after a
        // drag.
        stackController.setOffset(frontView.getLeft(), frontView.getTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Clears any earlier drag state so each new gesture starts fresh.
            dragHelper.cancel();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        boolean isDragViewHit = dragHelper.shouldInterceptTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The helper also needs the down event through processTouchEvent to record the first
            // pointer for a drag that follows.
            dragHelper.processTouchEvent(event);
        }
        // Touches inside the front view are left to the coordinator layout's own interception, so
        // the front view and its click listener can still receive them.
        if (isTouchOnFrontView(event)) {
            return super.onInterceptTouchEvent(event);
        }

        return !isDragViewHit ? super.onInterceptTouchEvent(event) : isDragViewHit;
    }

    private boolean isTouchOnFrontView(MotionEvent event) {
        // Raw screen coordinates are checked against the front view's on-screen box, edges
        // included, using its measured size.
        int downX = (int) event.getRawX();
        int downY = (int) event.getRawY();
        int[] location = {0, 0};
        frontView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + frontView.getMeasuredWidth();
        int bottom = top + frontView.getMeasuredHeight();
        return downY >= top && downY <= bottom && downX >= left && downX <= right;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Errors from the helper are printed and dropped, so the event still reaches the
            // coordinator layout.
            dragHelper.processTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onTouchEvent(ev);
    }

    public void hideViews() {
        frontView.setVisibility(INVISIBLE);
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(INVISIBLE);
        }
    }

    public void showViews() {
        frontView.setVisibility(VISIBLE);
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(VISIBLE);
        }
    }

    public void setMenuListener(OnClickListener listener) {
        // The click listener goes on the front view only.
        frontView.setOnClickListener(listener);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Jumps the back view to the front view's new position; the follower listeners then
            // move each view further back in turn.
            stackController.setBackPosition(left, top);
        }

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            if (view == frontView) {
                // Stopping the springs keeps a running return animation from fighting the finger.
                frontView.stopSprings();
                return true;
            }
            return false;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Springs the front view from where it was dropped back to the stored offset; the
            // views behind follow its motion.
            stackController.animateFrontView();
        }

        @Override
        public int getViewHorizontalDragRange(View view) {
            // A non-zero range lets the helper pass its horizontal touch-slop check when the front
            // view is clickable.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // No clamping, so the view follows the finger anywhere along both axes.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }


    }

    public void setCoordinatorLayoutOffset(int offset) {
        // The relayout applies the new offset and updates the stack's resting position.
        coordinatorOffset = offset;
        requestLayout();
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // True once the combined movement exceeds 5 px, e.g. distances of 3 and -3 give 6.
            return Math.abs(distanceY) + Math.abs(distanceX) > 5.0f;
        }
    }
}
