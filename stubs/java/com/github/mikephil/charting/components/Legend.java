// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): Legend.
package com.github.mikephil.charting.components;

/** The list of data set labels and colours drawn under a chart. */
public class Legend extends ComponentBase {
}
