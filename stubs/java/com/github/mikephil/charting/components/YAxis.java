// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.components.YAxis. A y-axis, its
// range and its labels, written from the project's callers (DataBarChartActivity, MyBarChart).
// calculate() sets the range from the data; the YAxisRenderer fills mEntries (the label values).
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public float[] mEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private YAxisValueFormatter mValueFormatter;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private boolean mStartAtZero = true;
    private float mCustomAxisMax = Float.NaN;
    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        this.mAxisDependency = position;
        this.mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** 2..25 labels; forced labels split the range evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Without a formatter of its own the axis shows as many decimals as its label step needs. */
    public YAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            return new DefaultValueFormatter(mDecimals);
        }
        return mValueFormatter;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** Room above the largest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    /** A fixed top of the axis; no room is added above it. */
    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    /** Sets the axis range from the data's smallest and largest value. */
    public void calculate(float dataMin, float dataMax) {
        float min = mStartAtZero ? Math.min(0f, dataMin) : dataMin;
        boolean customMax = !Float.isNaN(mCustomAxisMax);
        float max = customMax ? mCustomAxisMax : dataMax;
        if (max <= min) {
            // no range to show: open one unit above (and below, when not pinned at zero)
            max = min + 1f;
            if (!mStartAtZero) {
                min -= 1f;
            }
        }
        float range = max - min;
        if (!customMax) {
            max += range / 100f * mSpacePercentTop;
        }
        if (!mStartAtZero) {
            min -= range / 100f * mSpacePercentBottom;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = max - min;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) {
            return "";
        }
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public boolean needsOffset() {
        return isEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Width the labels take beside the content. */
    public float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(mTextSize);
        float longest = 0f;
        for (int i = 0; i < mEntryCount; i++) {
            longest = Math.max(longest, Utils.calcTextWidth(paint, getFormattedLabel(i)));
        }
        return longest + getXOffset() * 2f;
    }
}
