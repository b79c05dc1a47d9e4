/*
 * A grid view that ignores the parent's height limit and measures its height with an AT_MOST
 * limit, so it can take the full height of its rows.
 */
package com.rallaria.crew.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InnerGridView extends GridView {

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its top two bits for the mode, so the size must fit the remaining
        // bits. Integer.MAX_VALUE >> 2 is the largest value used here for that reason.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
