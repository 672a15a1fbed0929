// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout): BGASwipeBackLayout.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Wraps an activity's content and lets it be dragged off to the right (see BGASwipeBackHelper). */
class BGASwipeBackLayout extends FrameLayout {

    interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }

    private View mContentView;
    private final ViewDragHelper mDragHelper;
    private PanelSlideListener mPanelSlideListener;

    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;
    private float mThreshold = 0.3f;
    private Drawable mShadow;
    private final int mShadowWidth;

    private float mSlideOffset;
    private boolean mSliding;

    BGASwipeBackLayout(Activity activity) {
        super(activity);
        float density = getResources().getDisplayMetrics().density;
        mShadowWidth = (int) (12 * density);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        setWillNotDraw(false);
    }

    /** Moves the activity's decor content into this layout. */
    void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView.getChildCount() > 0) {
            mContentView = decorView.getChildAt(0);
            decorView.removeView(mContentView);
            addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        decorView.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    void setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        mIsOnlyTrackingLeftEdge = onlyLeftEdge;
    }

    void setShadowResId(int shadowResId) {
        mShadow = ContextCompat.getDrawable(getContext(), shadowResId);
        invalidate();
    }

    void setIsNeedShowShadow(boolean show) {
        mIsNeedShowShadow = show;
    }

    void setIsShadowAlphaGradient(boolean gradient) {
        mIsShadowAlphaGradient = gradient;
    }

    void setSwipeBackThreshold(float threshold) {
        if (threshold >= 0 && threshold <= 1) {
            mThreshold = threshold;
        }
    }

    boolean isSliding() {
        return mSliding;
    }

    private boolean canTrack(MotionEvent ev) {
        return mSwipeBackEnable && mContentView != null
                && (!mIsOnlyTrackingLeftEdge || ev.getActionMasked() != MotionEvent.ACTION_DOWN
                || ev.getX() <= mDragHelper.getEdgeSize());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canTrack(ev)) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeBackEnable || mContentView == null) {
            return super.onTouchEvent(ev);
        }
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mIsNeedShowShadow && mShadow != null && child.getLeft() > 0) {
            mShadow.setBounds(child.getLeft() - mShadowWidth, child.getTop(), child.getLeft(), child.getBottom());
            mShadow.setAlpha(mIsShadowAlphaGradient ? (int) (255 * (1 - mSlideOffset)) : 255);
            mShadow.draw(canvas);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(getWidth(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                mSliding = false;
                if (mContentView.getLeft() >= getWidth() && getWidth() > 0) {
                    if (mPanelSlideListener != null) {
                        mPanelSlideListener.onPanelOpened(mContentView);
                    }
                } else if (mContentView.getLeft() == 0 && mSlideOffset > 0) {
                    mSlideOffset = 0;
                    if (mPanelSlideListener != null) {
                        mPanelSlideListener.onPanelClosed(mContentView);
                    }
                }
            } else {
                mSliding = true;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mSlideOffset = getWidth() == 0 ? 0 : (float) left / getWidth();
            invalidate();
            if (mPanelSlideListener != null) {
                mPanelSlideListener.onPanelSlide(changedView, mSlideOffset);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int left = xvel > 0 || (xvel == 0 && mSlideOffset > mThreshold) ? getWidth() : 0;
            mDragHelper.settleCapturedViewAt(left, releasedChild.getTop());
            invalidate();
        }
    }
}
