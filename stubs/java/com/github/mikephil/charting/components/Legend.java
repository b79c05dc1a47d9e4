// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.components.Legend. The legend
// below the chart (a color square and the label of each data set), written from the project's
// caller (DataBarChartActivity turns it off).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class Legend extends ComponentBase {

    public Legend() {
        mTextSize = Utils.convertDpToPixel(9f);
        mYOffset = Utils.convertDpToPixel(3f);
    }
}
