// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.formatter.ValueFormatter. Turns a
// data value into the text drawn at its bar, written from the project's callers
// (DataBarChartActivity, CustomBarRenderer, BarOverlayCallback).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
