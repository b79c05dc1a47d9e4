// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.highlight.Highlight. Which bar is
// highlighted (x-index and data set), as the chart hands it to BarChartRenderer.drawHighlighted.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.mXIndex = xIndex;
        this.mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
