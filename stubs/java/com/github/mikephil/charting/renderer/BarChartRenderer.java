// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.renderer.BarChartRenderer. Draws
// a bar chart's data: a shadow and a filled rect per bar, the value texts and highlights. Written
// from the project's subclass CustomBarRenderer (fields mChart, mShadowPaint, mRenderPaint,
// mAnimator, mBarBuffers, mViewPortHandler; overridable drawDataSet, drawValue, passesCheck).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each visible set's bars from its buffer, then value texts and highlight veils; every x
 * position here splits one x slot into equal shares per set, with no group space and no stacked
 * bars, both of which MPAndroidChart's bar renderer takes into account.
 */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    /** One buffer per data set, made when the chart gets data. */
    protected BarBuffer[] mBarBuffers = new BarBuffer[0];
    protected Paint mShadowPaint;
    protected RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
        BarData data = mChart.getBarData();
        mBarBuffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            // Each buffer holds four coordinates per entry; MPAndroidChart also multiplies by the
            // stack size of stacked sets and passes the data's group space, which this buffer
            // never gets.
            mBarBuffers[i] = new BarBuffer(set.getEntryCount() * 4, data.getDataSetCount());
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mShadowPaint.setColor(dataSet.getBarShadowColor());

        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                continue;
            }
            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                        mViewPortHandler.contentBottom(), mShadowPaint);
            }
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3],
                    mRenderPaint);
        }
    }

    /** Values are drawn only while few enough bars are in view. */
    protected boolean passesCheck() {
        return mChart.getBarData().getYValCount() < mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX();
    }

    @Override
    public void drawValues(Canvas c) {
        if (!passesCheck()) {
            return;
        }
        BarData data = mChart.getBarData();
        int setCount = Math.max(1, data.getDataSetCount());
        float offset = Utils.convertDpToPixel(4.5f);
        boolean above = mChart.isDrawValueAboveBarEnabled();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize());
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            float[] pts = new float[count * 2];
            for (int k = 0; k < count; k++) {
                BarEntry e = set.getEntryForIndex(k);
                pts[k * 2] = e.getXIndex() + (i + 0.5f) / setCount;
                pts[k * 2 + 1] = e.getVal() * mAnimator.getPhaseY();
            }
            trans.pointValuesToPixel(pts);
            for (int k = 0; k < count; k++) {
                float x = pts[k * 2];
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) {
                    continue;
                }
                BarEntry e = set.getEntryForIndex(k);
                boolean up = (e.getVal() >= 0) == above;
                float y = up ? pts[k * 2 + 1] - offset : pts[k * 2 + 1] + offset + textHeight;
                drawValue(c, set.getValueFormatter(), e.getVal(), e, i, x, y, set.getValueTextColor(k));
            }
        }
    }

    /** A dark veil over each highlighted bar. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // The veil keeps DataRenderer's fixed black at alpha 120, where MPAndroidChart sets the
        // paint from each set's highlight color and alpha before drawing.
        BarData data = mChart.getBarData();
        int setCount = Math.max(1, data.getDataSetCount());
        for (Highlight h : indices) {
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isVisible()) {
                continue;
            }
            for (int k = 0; k < set.getEntryCount(); k++) {
                BarEntry e = set.getEntryForIndex(k);
                if (e.getXIndex() != h.getXIndex()) {
                    continue;
                }
                float share = 1f / setCount;
                float gap = share * set.getBarSpace() / 2f;
                float x = e.getXIndex() + h.getDataSetIndex() * share;
                float y = e.getVal() * mAnimator.getPhaseY();
                float[] pts = {x + gap, Math.max(y, 0f), x + share - gap, Math.min(y, 0f)};
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                mBarRect.set(pts[0], pts[1], pts[2], pts[3]);
                c.drawRect(mBarRect, mHighlightPaint);
            }
        }
    }

    /** Bar charts draw nothing over the values. */
    @Override
    public void drawExtras(Canvas c) {
    }
}
