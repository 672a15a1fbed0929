// Stand-in for WheelPicker (com.aigestudio.wheelpicker): WheelPicker.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item in the middle is the selected one; dragging or flinging
 * turns the wheel, which settles on an item and reports it to the OnItemSelectedListener. Lines
 * above and below the middle item mark it; "atmospheric" fades the items away from the middle.
 */
public class WheelPicker extends View {

    private List<?> mData = new ArrayList<Object>();
    private OnItemSelectedListener mOnItemSelectedListener;

    private int mVisibleItemCount = 7;
    private boolean mAtmospheric;
    private int mItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private int mIndicatorSize;
    private int mIndicatorColor = Color.LTGRAY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final int mItemHeight;
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mTracker;

    private float mScrollOffset;
    private float mLastY;
    private int mSelectedPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (textSize * 2.2f);
        mIndicatorSize = (int) getResources().getDisplayMetrics().density;
        mScroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mMinFlingVelocity = conf.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = conf.getScaledMaximumFlingVelocity();
    }

    public void setData(List data) {
        // A null list becomes an empty one in this stub, whereas WheelPicker throws a
        // NullPointerException for null data.
        mData = data == null ? new ArrayList<Object>() : data;
        if (mSelectedPosition > mData.size() - 1) {
            mSelectedPosition = 0;
        }
        mScrollOffset = mSelectedPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** Rows shown at once; an even count is raised by one so one row sits in the middle. */
    public void setVisibleItemCount(int count) {
        mVisibleItemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setAtmospheric(boolean hasAtmospheric) {
        mAtmospheric = hasAtmospheric;
        invalidate();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (Object o : mData) {
            maxWidth = Math.max(maxWidth, mPaint.measureText(String.valueOf(o)));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * mVisibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int nearestPosition() {
        if (mData.isEmpty()) {
            return 0;
        }
        int position = Math.round(mScrollOffset / mItemHeight);
        return Math.max(0, Math.min(mData.size() - 1, position));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int nearest = nearestPosition();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + i * mItemHeight - mScrollOffset;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            mPaint.setColor(i == nearest ? mSelectedItemTextColor : mItemTextColor);
            if (mAtmospheric) {
                float distance = Math.min(1f, Math.abs(y - centerY) / Math.max(1f, centerY));
                mPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
            }
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baselineShift, mPaint);
        }
        // In this stub the lines above and below the middle item are drawn by default, since
        // mIndicatorSize starts at the display density; WheelPicker draws its indicator only after
        // setIndicator(true), and this stub has no such method.
        if (mIndicatorSize > 0) {
            mPaint.setColor(mIndicatorColor);
            mPaint.setAlpha(255);
            float top = centerY - mItemHeight / 2f;
            float bottom = centerY + mItemHeight / 2f;
            canvas.drawRect(0, top - mIndicatorSize, getWidth(), top, mPaint);
            canvas.drawRect(0, bottom, getWidth(), bottom + mIndicatorSize, mPaint);
        }
    }

    private float maxOffset() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                mScrollOffset = Math.max(-mItemHeight, Math.min(maxOffset() + mItemHeight, mScrollOffset - dy));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, (int) mScrollOffset, 0, -velocity, 0, 0, 0, (int) maxOffset());
                    invalidate();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    /** Scrolls to the nearest item; reports it once it is in the middle. */
    private void settle() {
        int target = nearestPosition() * mItemHeight;
        int offset = (int) mScrollOffset;
        if (offset != target) {
            mScroller.startScroll(0, offset, 0, target - offset, 200);
            invalidate();
        } else {
            select(nearestPosition());
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollOffset = mScroller.getCurrY();
            invalidate();
            if (mScroller.isFinished()) {
                settle();
            }
        }
    }

    private void select(int position) {
        mSelectedPosition = position;
        if (mOnItemSelectedListener != null && position < mData.size()) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
