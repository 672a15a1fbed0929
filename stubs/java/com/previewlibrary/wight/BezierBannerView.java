// Stand-in for the image previewer ZoomPreviewPicture (com.previewlibrary): BezierBannerView.
package com.previewlibrary.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per page of a ViewPager, with the selected dot sliding as the pager scrolls. */
public class BezierBannerView extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mPosition;
    private float mOffset;
    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = 0x88FFFFFF;

    public BezierBannerView(Context context) {
        this(context, null);
    }

    public BezierBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 12 * density;
    }

    /** Shows one dot per page of the pager's adapter and follows its scrolling. */
    public void attachToViewpager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mPosition = viewPager.getCurrentItem();
        mOffset = 0f;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(float index) {
        float total = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
        float left = (getWidth() - total) / 2f;
        return left + mRadius + index * (2 * mRadius + mSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setColor(mUnselectedColor);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(centerX(i), cy, mRadius, mPaint);
        }
        if (mCount > 0) {
            // The selected dot is drawn here as a rounded rectangle that stretches between dots.
            // The library morphs it between dots with a Bezier-curve shape.
            mPaint.setColor(mSelectedColor);
            float x = centerX(mPosition + mOffset);
            // stretched between the two dots half way through the swipe
            float stretch = (float) Math.sin(Math.PI * mOffset) * mSpacing / 2f;
            canvas.drawRoundRect(x - mRadius - stretch, cy - mRadius, x + mRadius + stretch, cy + mRadius, mRadius, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
