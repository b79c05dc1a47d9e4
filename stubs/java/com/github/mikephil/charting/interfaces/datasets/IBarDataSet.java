// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.interfaces.datasets.IBarDataSet.
// A bar data set as the renderers see it, written from the project's chart classes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    /** Part of each bar's slot left empty, 0..1. */
    float getBarSpace();

    int getBarShadowColor();
}
