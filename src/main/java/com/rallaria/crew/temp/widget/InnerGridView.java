/*
 * A GridView measured with an AT_MOST height of Integer.MAX_VALUE >> 2, so it takes the full
 * height its rows need. The shift keeps the size within the size bits MeasureSpec leaves beside
 * the mode.
 */
package com.rallaria.crew.temp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class InnerGridView extends GridView {

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
