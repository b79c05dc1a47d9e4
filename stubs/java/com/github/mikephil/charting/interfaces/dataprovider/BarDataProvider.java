// Stand-in for MPAndroidChart 2.2.x:
// com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider. What the bar renderer asks
// of a bar chart, written from the project's callers (CustomBarRenderer, BarOverlayCallback).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {

    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();
}
