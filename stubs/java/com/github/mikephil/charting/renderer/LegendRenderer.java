// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.renderer.LegendRenderer. Draws
// the legend (a color square and the label of each data set) along the chart's bottom, written from
// the project's caller (MyBarChart.onDraw).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays one square and label per data set in a single row from the content's left edge up from the
 * chart's bottom; unlike MPAndroidChart, which honours the legend's position, form shape and
 * wrapping and lists each color of a many-colored set, this takes only each set's first color.
 */
public class LegendRenderer extends Renderer {
    protected Legend mLegend;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    /** Takes each data set's label and first color. */
    public void computeLegend(ChartData<?> data) {
        mLabels.clear();
        mColors.clear();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            mLabels.add(set.getLabel());
            mColors.add(set.getColor());
        }
    }

    /** Height the legend takes below the content. */
    public float getRequiredHeight() {
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        return Utils.calcTextHeight(mLegendLabelPaint, "Q") + mLegend.getYOffset() * 2f;
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float form = Utils.convertDpToPixel(8f);
        float space = Utils.convertDpToPixel(6f);
        float y = mViewPortHandler.getChartHeight() - mLegend.getYOffset();
        float x = mViewPortHandler.contentLeft();
        for (int i = 0; i < mLabels.size(); i++) {
            mLegendFormPaint.setColor(mColors.get(i));
            c.drawRect(x, y - form, x + form, y, mLegendFormPaint);
            x += form + space / 2f;
            String label = mLabels.get(i) != null ? mLabels.get(i) : "";
            c.drawText(label, x, y, mLegendLabelPaint);
            x += Utils.calcTextWidth(mLegendLabelPaint, label) + space;
        }
    }
}
