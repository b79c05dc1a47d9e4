// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.buffer.BarBuffer. Turns a bar
// data set into rectangles in value space, four floats per bar (left, top, right, bottom), written
// from the project's caller (CustomBarRenderer). Each x-index owns the slot [x, x+1), shared evenly
// by the data sets; a bar leaves barSpace of its share empty, half on each side.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public final float[] buffer;
    private int index;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mBarSpace;
    private int mDataSetIndex;
    private final int mDataSetCount;
    private boolean mInverted;

    public BarBuffer(int size, int dataSetCount) {
        this.buffer = new float[size];
        this.mDataSetCount = Math.max(1, dataSetCount);
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    public void setBarSpace(float barSpace) {
        mBarSpace = barSpace;
    }

    public void setDataSet(int dataSetIndex) {
        mDataSetIndex = dataSetIndex;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    /** Fills the buffer with the first phaseX part of the set's bars. */
    public void feed(IBarDataSet data) {
        index = 0;
        float share = 1f / mDataSetCount;
        float gap = share * mBarSpace / 2f;
        int count = Math.min(buffer.length / 4, (int) Math.ceil(data.getEntryCount() * mPhaseX));
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float x = e.getXIndex() + mDataSetIndex * share;
            float y = e.getVal() * mPhaseY;
            float top = Math.max(y, 0f);
            float bottom = Math.min(y, 0f);
            if (mInverted) {
                float swap = top;
                top = bottom;
                bottom = swap;
            }
            buffer[index++] = x + gap;
            buffer[index++] = top;
            buffer[index++] = x + share - gap;
            buffer[index++] = bottom;
        }
    }

    /** Number of floats filled by the last feed (four per bar). */
    public int size() {
        return index;
    }
}
