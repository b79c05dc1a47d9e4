// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.interfaces.datasets.IDataSet.
// What the chart and its renderers read from a data set, written from the project's chart classes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    boolean isVisible();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    ValueFormatter getValueFormatter();

    int getValueTextColor(int index);

    float getValueTextSize();

    void setValueTextSize(float size);

    boolean isDrawValuesEnabled();
}
