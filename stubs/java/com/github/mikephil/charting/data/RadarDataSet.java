// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): RadarDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The values of one radar polygon with its line and fill style. */
public class RadarDataSet implements IRadarDataSet {
    private final List<RadarEntry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private boolean mDrawFilled = false;
    private float mLineWidth = 2.5f;

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<RadarEntry>() : yVals;
        mLabel = label;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public RadarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    /** The line colour. */
    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    /** 0..255; the fill is drawn with this alpha. */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    /** Line width in dp (0.2..10). */
    public void setLineWidth(float width) {
        // The width is stored as given, in dp. The library's RadarDataSet converts it to pixels
        // after clamping it.
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Nothing is highlighted here: no-op. */
    public void setDrawHighlightCircleEnabled(boolean enabled) {
    }

    /** Nothing is highlighted here: no-op. */
    public void setDrawHighlightIndicators(boolean enabled) {
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (RadarEntry e : mEntries) {
            min = Math.min(min, e.getY());
        }
        // An empty set gives 0 here. In the library, an empty set keeps its minimum at
        // Float.MAX_VALUE and its maximum at -Float.MAX_VALUE.
        return mEntries.isEmpty() ? 0f : min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (RadarEntry e : mEntries) {
            max = Math.max(max, e.getY());
        }
        return mEntries.isEmpty() ? 0f : max;
    }
}
