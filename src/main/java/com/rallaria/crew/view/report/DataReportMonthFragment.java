package com.rallaria.crew.view.report;

import com.rallaria.crew.bean.ReportCycle;

/**
 * Data report page of the month.
 */
public class DataReportMonthFragment extends DataReportFragment {

    @Override
    protected ReportCycle getCycle() {
        return ReportCycle.MONTH;
    }
}
