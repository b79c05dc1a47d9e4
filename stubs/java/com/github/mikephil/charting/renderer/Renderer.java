// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.renderer.Renderer. Base of the
// renderers: the viewport and the range of x-indices to draw, written from the project's caller
// (MyBarChart calls calcXBounds before drawing).
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;
    /** First and last x-index to draw; the first is a multiple of the label step. */
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void calcXBounds(BarLineScatterCandleBubbleDataProvider chart, int xAxisModulus) {
        int step = Math.max(1, xAxisModulus);
        int low = chart.getLowestVisibleXIndex();
        mMinX = Math.max(0, low - low % step);
        mMaxX = Math.max(mMinX, chart.getHighestVisibleXIndex());
    }
}
