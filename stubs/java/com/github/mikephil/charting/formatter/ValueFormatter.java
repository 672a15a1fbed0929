// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): ValueFormatter.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Turns an axis or data value into its label. */
public abstract class ValueFormatter {
    private static final DecimalFormat FORMAT = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return FORMAT.format(value);
    }
}
