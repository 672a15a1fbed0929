// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): XAxis.
package com.github.mikephil.charting.components;

/** On a radar chart: the labels at the tips of the spokes. */
public class XAxis extends AxisBase {
}
