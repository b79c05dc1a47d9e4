package com.rallaria.crew.view.report;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.rallaria.crew.view.widget.BarOverlayCallback;

/**
 * Draws the report's bars (the data set itself is transparent): the highest bar in the accent
 * colour, the others paler. Zero values, such as the padding bars, get no value label.
 */
class BarHighlightRenderer implements BarOverlayCallback {
    static final int HIGHLIGHT_COLOR = Color.parseColor("#FD6F3C");
    static final int BAR_COLOR = Color.parseColor("#66FD6F3C");

    final DataBarChartActivity activity;
    final float maxValue;
    final int maxValueIdx;

    BarHighlightRenderer(DataBarChartActivity activity, float maxValue, int maxValueIdx) {
        this.activity = activity;
        this.maxValue = maxValue;
        this.maxValueIdx = maxValueIdx;
    }

    @Override
    public boolean onDrawValue(Canvas c, ValueFormatter formatter, float value, Entry entry,
                               int dataSetIndex, float x, float y, int color) {
        return value <= 0;
    }

    @Override
    public boolean onDrawBar(Canvas c, BarDataProvider provider, Paint paint, int index,
                             IBarDataSet set, RectF rect) {
        paint.setColor(maxValue > 0 && index == maxValueIdx ? HIGHLIGHT_COLOR : BAR_COLOR);
        c.drawRect(rect, paint);
        return true;
    }
}
