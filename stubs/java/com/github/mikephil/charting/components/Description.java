// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): Description.
package com.github.mikephil.charting.components;

/** The label text in a chart's corner; this chart draws none. */
public class Description extends ComponentBase {
}
