// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): RadarChart.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * A web of spokes (one per entry) and inner rings (one per y-axis label step) with each data set
 * drawn as a polygon on it; x-axis labels at the spoke tips. animateXY grows the polygons in.
 */
public class RadarChart extends View {
    /**
     * The rotation is fixed at 270 degrees in this stub, unlike MPAndroidChart, where
     * setRotationAngle changes it and dragging the chart rotates it by default.
     */
    private static final float ROTATION = 270f;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis();
    private RadarData mData;
    private String mNoDataText = "No chart data available.";

    private float mWebLineWidth;
    private float mInnerWebLineWidth;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;

    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;
        mWebLineWidth = 1.5f * mDensity;
        mInnerWebLineWidth = 0.75f * mDensity;
        mWebPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The description is kept here but never drawn by this stub, unlike MPAndroidChart, whose
     * charts draw the description text when it is enabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setData(RadarData data) {
        mData = data;
        if (data != null) {
            mYAxis.calculate(data.getYMin(), data.getYMax());
        }
        invalidate();
    }

    public RadarData getData() {
        return mData;
    }

    /** Shown while there is no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Width of the spokes, in dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width * mDensity;
    }

    /** Width of the inner rings, in dp. */
    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width * mDensity;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    /** Alpha (0..255) of the whole web. */
    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    /** Spreads the polygons round (x) and out (y) over the given times with the easing. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setInterpolator(easing);
        animatorX.setDuration(durationMillisX);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setInterpolator(easing);
        animatorY.setDuration(durationMillisY);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        mPhaseY = 0f;
        animatorX.start();
        animatorY.start();
    }

    private float pointX(float cx, float r, float angle) {
        return (float) (cx + r * Math.cos(Math.toRadians(angle)));
    }

    private float pointY(float cy, float r, float angle) {
        return (float) (cy + r * Math.sin(Math.toRadians(angle)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getMaxEntryCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(12f * mDensity);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        int count = mData.getMaxEntryCount();
        float sliceAngle = 360f / count;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mTextPaint.setTextSize(mXAxis.getTextSize());
        float labelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() * 2.5f : 0f;
        float radius = Math.max(0f, Math.min(cx, cy) - labelSpace);
        float range = mYAxis.mAxisMaximum - mYAxis.mAxisMinimum;
        float factor = range == 0f ? 0f : radius / range;

        // spokes
        mWebPaint.setStrokeWidth(mWebLineWidth);
        mWebPaint.setColor(mWebColor);
        mWebPaint.setAlpha(mWebAlpha);
        for (int i = 0; i < count; i++) {
            float angle = sliceAngle * i + ROTATION;
            canvas.drawLine(cx, cy, pointX(cx, radius, angle), pointY(cy, radius, angle), mWebPaint);
        }
        // inner rings, one per label step
        mWebPaint.setStrokeWidth(mInnerWebLineWidth);
        mWebPaint.setColor(mWebColorInner);
        mWebPaint.setAlpha(mWebAlpha);
        // Here the ring count is the y-axis label count as set, and the rings sit at even
        // fractions of the radius. MPAndroidChart instead takes the count from the axis labels it
        // computes, which round to tidy intervals unless the count is forced.
        int steps = mYAxis.getLabelCount();
        for (int j = 1; j <= steps; j++) {
            float r = radius * j / steps;
            for (int i = 0; i < count; i++) {
                float a1 = sliceAngle * i + ROTATION;
                float a2 = sliceAngle * (i + 1) + ROTATION;
                canvas.drawLine(pointX(cx, r, a1), pointY(cy, r, a1), pointX(cx, r, a2), pointY(cy, r, a2), mWebPaint);
            }
        }
        // data polygons
        for (IRadarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float r = (set.getEntryForIndex(i).getY() - mYAxis.mAxisMinimum) * factor * mPhaseY;
                float angle = sliceAngle * i * mPhaseX + ROTATION;
                if (i == 0) {
                    path.moveTo(pointX(cx, r, angle), pointY(cy, r, angle));
                } else {
                    path.lineTo(pointX(cx, r, angle), pointY(cy, r, angle));
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(set.getFillColor());
                mDataPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mDataPaint);
            }
            mDataPaint.setStyle(Paint.Style.STROKE);
            mDataPaint.setColor(set.getColor());
            mDataPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(path, mDataPaint);
            if (mData.isDrawValuesEnabled()) {
                mTextPaint.setColor(mData.getValueTextColor());
                mTextPaint.setTextSize(mData.getValueTextSize() * mDensity);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float value = set.getEntryForIndex(i).getY();
                    float r = (value - mYAxis.mAxisMinimum) * factor * mPhaseY;
                    float angle = sliceAngle * i * mPhaseX + ROTATION;
                    canvas.drawText(mYAxis.getValueFormatter().getFormattedValue(value), pointX(cx, r, angle), pointY(cy, r, angle) - 5f * mDensity, mTextPaint);
                }
            }
        }
        // labels at the spoke tips
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(mXAxis.getTextSize());
            float labelRadius = radius + mXAxis.getTextSize() + mXAxis.getYOffset();
            for (int i = 0; i < count; i++) {
                float angle = sliceAngle * i + ROTATION;
                String label = mXAxis.getValueFormatter().getFormattedValue(i);
                canvas.drawText(label, pointX(cx, labelRadius, angle) + mXAxis.getXOffset(), pointY(cy, labelRadius, angle) + mXAxis.getTextSize() / 2f, mTextPaint);
            }
        }
        // value scale along the first spoke
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(mYAxis.getTextColor());
            mTextPaint.setTextSize(mYAxis.getTextSize());
            for (int j = 0; j <= steps; j++) {
                float value = mYAxis.mAxisMinimum + range * j / steps;
                canvas.drawText(mYAxis.getValueFormatter().getFormattedValue(value), cx + 10f * mDensity, cy - radius * j / steps, mTextPaint);
            }
        }
        if (mLegend.isEnabled()) {
            mTextPaint.setTextSize(mLegend.getTextSize());
            float x = mLegend.getXOffset();
            for (IRadarDataSet set : mData.getDataSets()) {
                String label = set.getLabel() == null ? "" : set.getLabel();
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(set.getColor());
                canvas.drawRect(x, getHeight() - mLegend.getYOffset() - mLegend.getTextSize(), x + mLegend.getTextSize(), getHeight() - mLegend.getYOffset(), mDataPaint);
                x += mLegend.getTextSize() * 1.5f;
                mTextPaint.setColor(mLegend.getTextColor());
                float w = mTextPaint.measureText(label);
                canvas.drawText(label, x + w / 2f, getHeight() - mLegend.getYOffset(), mTextPaint);
                x += w + mLegend.getTextSize();
            }
        }
    }
}
