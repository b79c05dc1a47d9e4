/*
 * Bar data set that also stores a sparse map from bar index to color, which CustomBarRenderer
 * reads when painting full-height overlay bands for single-color bars.
 */
package com.rallaria.crew.view.widget;

import android.util.SparseArray;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class ColorBarDataSet extends BarDataSet {
    protected SparseArray<Integer> colorMap = new SparseArray<>();
    protected List<Object> extras = new ArrayList<>();
    protected int defaultIndex = 0;
    protected int maxLabelLength = 13;

    public ColorBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * A missing index yields 0, a fully transparent color, instead of the null SparseArray
     * returns, so unboxing the result never fails.
     */
    public int getColorAt(int index) {
        if (colorMap.indexOfKey(index) >= 0)
            return colorMap.get(index);
        else
            return 0;
    }

    public int getColorCount() {
        return colorMap.size();
    }

    public void putColorAt(int index, int color) {
        colorMap.put(index, color);
    }
}
