package com.rallaria.crew.view.report;

import com.rallaria.crew.bean.ReportCycle;

/**
 * Data report page of the year.
 */
public class DataReportYearFragment extends DataReportFragment {

    @Override
    protected ReportCycle getCycle() {
        return ReportCycle.YEAR;
    }
}
