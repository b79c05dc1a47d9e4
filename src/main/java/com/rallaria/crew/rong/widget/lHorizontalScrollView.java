/*
 * HorizontalScrollView subclass that only forwards the three standard view constructors to its
 * parent and adds no behavior, so it works like the platform class, including inflation from
 * layout XML.
 */
package com.rallaria.crew.rong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class lHorizontalScrollView extends HorizontalScrollView {

    public lHorizontalScrollView(Context context) {
        super(context);
    }

    public lHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public lHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
