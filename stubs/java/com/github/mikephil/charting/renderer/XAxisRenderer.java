// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.renderer.XAxisRenderer. Draws the
// x labels (every mAxisLabelModulus-th one, centred under its slot), the axis line and grid lines,
// written from the project's caller (MyBarChart.onDraw).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    private boolean atBottom() {
        return mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        // Positions other than BOTTOM put the labels above the content here; the library puts the
        // _INSIDE positions inside the content and draws BOTH_SIDED labels at both edges.
        float y = atBottom()
                ? mViewPortHandler.contentBottom() + mXAxis.getYOffset() + Utils.calcTextHeight(mAxisLabelPaint, "Q")
                : mViewPortHandler.contentTop() - mXAxis.getYOffset();
        List<String> labels = mXAxis.getValues();
        int step = Math.max(1, mXAxis.mAxisLabelModulus);
        float[] pt = new float[2];
        for (int i = mMinX; i <= mMaxX && i < labels.size(); i += step) {
            pt[0] = i + 0.5f;
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            if (mViewPortHandler.isInBoundsLeft(pt[0]) && mViewPortHandler.isInBoundsRight(pt[0])) {
                c.drawText(labels.get(i), pt[0], y, mAxisLabelPaint);
            }
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = atBottom() ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /** A vertical line through each labelled slot. */
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        // Only the colour is set here; the library also applies the axis's grid line width and
        // dash effect.
        mGridPaint.setColor(mXAxis.getGridColor());
        int step = Math.max(1, mXAxis.mAxisLabelModulus);
        float[] pt = new float[2];
        for (int i = mMinX; i <= mMaxX; i += step) {
            pt[0] = i + 0.5f;
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }
}
