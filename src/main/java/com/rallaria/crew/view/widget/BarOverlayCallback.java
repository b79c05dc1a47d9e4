/*
 * Hooks that CustomBarRenderer calls while drawing: onDrawValue returns true to suppress the
 * default value label, and onDrawBar receives each single-color bar's pixel rectangle and the
 * prepared paint so it can draw the bar body.
 */
package com.rallaria.crew.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public interface BarOverlayCallback {
    boolean onDrawValue(Canvas c, ValueFormatter formatter, float value,
                        Entry entry, int dataSetIndex, float x, float y, int color);

    boolean onDrawBar(Canvas c, BarDataProvider provider, Paint paint, int index, IBarDataSet
            set, RectF rect);
}
