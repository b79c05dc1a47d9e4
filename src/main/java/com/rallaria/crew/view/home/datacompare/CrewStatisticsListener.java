/*
 * Receives crew statistics to show in a given style, and also takes the callbacks of the two
 * interfaces it extends.
 */
package com.rallaria.crew.view.home.datacompare;

import com.rallaria.crew.bean.CrewStatistics;
import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.callback2.VoidCallback;

public interface CrewStatisticsListener extends StringCallback, VoidCallback {
    void showStatistics(CrewStatistics statistics, int style);
}
