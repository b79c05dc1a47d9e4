// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.data.DataSet. A data set's
// entries and their value range, written from the project's chart classes. Holds its data for real.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mYVals;
    protected float mYMin;
    protected float mYMax;

    public DataSet(List<T> yVals, String label) {
        super(label);
        this.mYVals = yVals != null ? yVals : new ArrayList<T>();
        calcMinMax();
    }

    /** Range of the values; 0..0 without entries. */
    protected void calcMinMax() {
        if (mYVals.isEmpty()) {
            mYMin = 0f;
            mYMax = 0f;
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mYVals) {
            mYMin = Math.min(mYMin, e.getVal());
            mYMax = Math.max(mYMax, e.getVal());
        }
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}
