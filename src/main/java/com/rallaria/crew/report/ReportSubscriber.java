/*
 * Acts as the last step of ReportLoader.loadReport. On the main thread, after ReportSaver has
 * stored it, each report goes to the loader's view through onReportSelected.
 */
package com.rallaria.crew.report;

import com.rallaria.crew.bean.Report;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class ReportSubscriber extends SimpleSubscriber<Report> {
    final ReportLoader loader;

    ReportSubscriber(ReportLoader reportLoader) {
        loader = reportLoader;
    }

    @Override
    public void onNext(Report report) {
        onReportLoaded(report);
    }

    public void onReportLoaded(Report report) {
       loader. view.onReportSelected(report);
    }
}
