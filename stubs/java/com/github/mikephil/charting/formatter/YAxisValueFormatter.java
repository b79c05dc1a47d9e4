// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.formatter.YAxisValueFormatter.
// Turns a y-axis label value into text, written from the project's caller (DataBarChartActivity).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
