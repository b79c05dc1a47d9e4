// Stand-in for MPAndroidChart 2.2.x:
// com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider. What
// renderers ask of a chart with axes, written from the project's chart classes.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {

    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    int getMaxVisibleCount();

    int getLowestVisibleXIndex();

    int getHighestVisibleXIndex();
}
