// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): YAxis.
package com.github.mikephil.charting.components;

/** On a radar chart: the value scale along the spokes, one inner web ring per label step. */
public class YAxis extends AxisBase {
}
