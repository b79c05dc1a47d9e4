// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.renderer.YAxisRenderer. Works out
// a y-axis's label values and draws its labels, line and grid lines, written from the project's
// caller (MyBarChart.onDraw).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mYAxis = yAxis;
    }

    /**
     * Fills the axis's label values for the range. Forced labels split the range evenly; otherwise
     * the step is rounded to 1, 2 or 5 times a power of ten and labels sit on its multiples.
     */
    public void computeAxis(float yMin, float yMax) {
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(yMax - yMin);
        if (labelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mYAxis.mEntries = new float[0];
            mYAxis.mEntryCount = 0;
            mYAxis.mDecimals = 0;
            return;
        }
        double step;
        float[] entries;
        if (mYAxis.isForceLabelsEnabled()) {
            step = range / (labelCount - 1);
            entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                entries[i] = (float) (yMin + step * i);
            }
        } else {
            // The library keeps the raw step rounded to its first significant digit and uses ten
            // times the magnitude only when that digit is above 5; this stub always snaps to 1, 2,
            // 5 or 10, so its label values can differ.
            step = niceStep(range / labelCount);
            double first = Math.ceil(yMin / step) * step;
            double last = Math.floor(yMax / step) * step;
            int n = (int) Math.round((last - first) / step) + 1;
            entries = new float[Math.max(0, n)];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = (float) (first + step * i);
            }
        }
        mYAxis.mEntries = entries;
        mYAxis.mEntryCount = entries.length;
        mYAxis.mDecimals = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
    }

    private static double niceStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double nice = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    private boolean onLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || mYAxis.mEntryCount == 0) {
            return;
        }
        float[] pts = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pts[i * 2 + 1] = mYAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(pts);

        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (onLeft() == outside) {
            // left of its edge: outside a left axis, inside a right one
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            x = (onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight()) - mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            x = (onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight()) + mYAxis.getXOffset();
        }
        float yOffset = Utils.calcTextHeight(mAxisLabelPaint, "8") / 2f + mYAxis.getYOffset();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            c.drawText(mYAxis.getFormattedLabel(i), x, pts[i * 2 + 1] + yOffset, mAxisLabelPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        // Only the colour is set here; the library also applies the axis's grid line width and
        // dash effect.
        mGridPaint.setColor(mYAxis.getGridColor());
        float[] pt = new float[2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pt[0] = 0f;
            pt[1] = mYAxis.mEntries[i];
            mTrans.pointValuesToPixel(pt);
            c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mGridPaint);
        }
    }

    /** The stand-in axis holds no limit lines (the project adds none), so there is nothing to draw. */
    public void renderLimitLines(Canvas c) {
    }
}
