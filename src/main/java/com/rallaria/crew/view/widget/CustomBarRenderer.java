/*
 * Renders bar charts through MPAndroidChart's bar renderer and adds optional hooks. drawDataSet
 * turns a data set into a pixel buffer of four floats per bar (left, top, right, bottom).
 * Multi-color sets are painted here, while single-color sets get their shadows and hand each
 * visible bar to the BarOverlayCallback. drawValue lets the same callback take over value labels.
 * drawOverlay refills the shared mBarBuffers itself and paints full-height bands for
 * ColorBarDataSet bars.
 */
package com.rallaria.crew.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.temp.image.ScreenUtils;

public class CustomBarRenderer extends BarChartRenderer {
    protected Paint textPaint;
    protected Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Optional; when null, drawValue uses its default placement and single-color bars get only
     * their shadows from drawDataSet.
     */
    private BarOverlayCallback callback;

    public CustomBarRenderer(BarDataProvider chart, ChartAnimator animator,
                             ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        overlayPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
    }

    // 绘制数据集
    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mShadowPaint.setColor(dataSet.getBarShadowColor());
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        BarBuffer buffer = mBarBuffers[index];

        // Phases make the fed coordinates follow the current animation, and the inverted flag
        // flips bars for an inverted axis.
        buffer.setPhases(phaseX, phaseY);
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));

        buffer.feed(dataSet);

        // Converts the buffer in place, so all later reads are pixel coordinates.
        trans.pointValuesToPixel(buffer.buffer);
        // if multiple colors
        if (dataSet.getColors().size() > 1) {
            // j / 4 is the bar index, so j = 8 reads floats 8 to 11 for bar 2. Bars are taken as
            // ordered left to right: those ending left of the content are skipped, and the first
            // bar starting past the right edge stops the loop.
            for (int j = 0; j < buffer.size(); j += 4) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                // draw the bar shadow before the values
                if (mChart.isDrawBarShadowEnabled()) {
                    c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(),
                            buffer.buffer[j + 2],
                            mViewPortHandler.contentBottom(), mShadowPaint);
                }

                int color = dataSet.getColor(j / 4);
                mRenderPaint.setColor(color);
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
            }

        } else { // 只有一种颜色
            int color = dataSet.getColor();
            mRenderPaint.setColor(color);

            final int BUFFER_SINGLE_GAP = 4;
            final float barWidth = (buffer.buffer[2] - buffer.buffer[0]) / (1 - dataSet.getBarSpace());

            // count also advances for bars skipped on the left, so it always equals j / 4, the
            // same index that ColorBarDataSet colors use.
            int count = 0;
            for (int j = 0; j < buffer.size(); j += BUFFER_SINGLE_GAP) {

                // 判断是图表图形是否显示
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                    count++;
                    continue;
                }

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                // draw the bar shadow before the values
                if (mChart.isDrawBarShadowEnabled()) {
                    c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2], mViewPortHandler.contentBottom(),
                            mShadowPaint);
                }
                if (count == buffer.size() / BUFFER_SINGLE_GAP - 2) {
                }
                // The bar body is drawn only through the callback, which gets mRenderPaint already
                // set to the data set color.
                if (callback != null) {
                    RectF rect = new RectF();
                    rect.left = buffer.buffer[j];
                    rect.top = buffer.buffer[j + 1];
                    rect.right = buffer.buffer[j + 2];
                    rect.bottom = buffer.buffer[j + 3];
                    callback.onDrawBar(c, mChart, mRenderPaint, count, dataSet, rect);
                }
                count++;

            }
        }
    }

    @Override
    public void drawValue(Canvas c, ValueFormatter formatter, float value,
                          Entry entry, int dataSetIndex, float x, float y, int color) {
        // A true result from the callback means it handled the label itself, so the default
        // drawing is skipped.
        boolean draw = true;
        if (callback != null) {
            draw = !callback.onDrawValue(c, formatter, value, entry, dataSetIndex, x, y, color);
        }
        // The caller's y is ignored, so all labels share one row whatever the bar height.
        if (draw) {
            // 数值绘制在内容区顶部上方
            super.drawValue(c, formatter, value, entry, dataSetIndex, x, mViewPortHandler
                    .contentTop() - ScreenUtils.dpToPx(CrewApp.getAppContext(), 5), color);
        }
    }

    public void drawOverlay(Canvas canvas) {
        BarData barData = mChart.getBarData();

        for (int i = 0; i < barData.getDataSetCount(); i++) {

            IBarDataSet set = barData.getDataSetByIndex(i);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }

            Transformer trans = mChart.getTransformer(set
                    .getAxisDependency());

            mShadowPaint.setColor(set.getBarShadowColor());

            float phaseX = mAnimator.getPhaseX();
            float phaseY = mAnimator.getPhaseY();

            BarBuffer buffer = mBarBuffers[i];

            buffer.setPhases(phaseX, phaseY);
            buffer.setBarSpace(set.getBarSpace());
            buffer.setDataSet(i);
            buffer.setInverted(mChart.isInverted(set.getAxisDependency()));

            buffer.feed(set);
            trans.pointValuesToPixel(buffer.buffer);

            // only a single color gets the overlay
            if (set.getColors().size() <= 1) {

                // Recovers the full slot width, because spacing shrinks the drawn bar to (1 -
                // barSpace) of it: an 80 px bar with barSpace 0.2 gives 80 / 0.8 = 100 px. Only
                // the first bar is measured.
                final float barWidth = (buffer.buffer[2] - buffer.buffer[0]) / (1 - set.getBarSpace());

                int count = 0;

                // Every bar is passed on; drawOverlayBar does the visibility test itself.
                for (int j = 0; j < buffer.size(); j += 4) {
                    drawOverlayBar(canvas, buffer.buffer, j, barWidth, set);
                    count++;
                }
            }
        }

    }

    private void drawOverlayBar(Canvas canvas, float[] datas, int index, float
            barWidth, IBarDataSet set) {
        // Overlays appear only on a MyBarChart with custom drawing enabled; otherwise nothing is
        // drawn.
        if (!(mChart instanceof MyBarChart) || !((MyBarChart) mChart).isCustomDrawEnabled()) {
            return;
        }
        RectF contentRect = mViewPortHandler.getContentRect();
        RectF rect = computeBarRect(datas, index, barWidth);
        if (rect.right > contentRect.left && rect.left < contentRect.right) {
            if (!(set instanceof ColorBarDataSet)) {
                return;
            }
            ColorBarDataSet colorSet = (ColorBarDataSet) set;
            int barIndex = index / 4;
            // A set with no stored colors draws nothing, and a bar lacking its own entry gets 0
            // from getColorAt, a fully transparent color.
            if (colorSet.getColorCount() > 0) {
                overlayPaint.setColor(colorSet.getColorAt(barIndex));
                // The band spans the full content height rather than the bar's own top and bottom,
                // and it is clipped to the content's left and right edges.
                canvas.drawRect(Math.max(contentRect.left, rect.left),
                        contentRect.top,
                        Math.min(contentRect.right, rect.right),
                        contentRect.bottom,
                        overlayPaint);
            }
        }
    }

    /**
     * Centers a rectangle of slot width on the bar's pixel center and keeps its top and bottom:
     * left 110 and right 190 with barWidth 100 give 100 to 200.
     */
    private RectF computeBarRect(float[] datas, int index, float barWidth) {
        float centerX = (datas[index + 2] + datas[index]) / 2;
        RectF rect = new RectF();
        rect.left = centerX - barWidth / 2;
        rect.top = datas[index + 1];
        rect.right = centerX + barWidth / 2;
        rect.bottom = datas[index + 3];
        return rect;
    }

    /**
     * Always true, so the superclass draws value labels at any zoom level or entry count.
     */
    @Override
    protected boolean passesCheck() {
        float barCount = mChart.getBarData().getYValCount();
        float barRange = barCount * mChart.getMaxVisibleCount();
        float currentW = mViewPortHandler.getScaleX();
        return true;
    }

    public void setCallback(BarOverlayCallback callback) {
        this.callback = callback;
    }


}
