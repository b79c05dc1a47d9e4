package com.rallaria.crew.view.report;

/**
 * A screen that ReportLoader hands the loaded report to.
 */
public interface ReportView extends ReportCallback {
}
