package com.rallaria.crew.view.report;

import com.rallaria.crew.bean.ReportCycle;

/**
 * Data report page of the day.
 */
public class DataReportDayFragment extends DataReportFragment {

    @Override
    protected ReportCycle getCycle() {
        return ReportCycle.DAY;
    }
}
