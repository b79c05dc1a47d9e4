package com.rallaria.crew.view.report;

import com.rallaria.crew.bean.ReportCycle;

/**
 * Data report page of the week.
 */
public class DataReportWeekFragment extends DataReportFragment {

    @Override
    protected ReportCycle getCycle() {
        return ReportCycle.WEEK;
    }
}
