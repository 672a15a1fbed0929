// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): RadarEntry.
package com.github.mikephil.charting.data;

/** One value of a radar data set (its index is its spoke). */
public class RadarEntry {
    private float y;

    public RadarEntry(float value) {
        this.y = value;
    }

    public float getY() {
        return y;
    }
}
