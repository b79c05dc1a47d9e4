/*
 * Lets a report list hand the chosen Report to its owner.
 */
package com.rallaria.crew.view.report;

import com.rallaria.crew.bean.Report;

public interface ReportCallback {
    public void onReportSelected(Report report);
}
