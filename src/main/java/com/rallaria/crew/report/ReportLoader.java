/*
 * Fetches a crew's report for one cycle and caches it through ReportSaver on the thread that
 * delivers the response. It then switches to the main thread so that ReportSubscriber can pass the
 * report to the view.
 */
package com.rallaria.crew.report;

import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.report.ReportApi;
import com.rallaria.crew.view.report.ReportView;

import rx.android.schedulers.AndroidSchedulers;

public class ReportLoader {
    ReportApi service = new ProdCrewClient().createService(ReportApi.class);
    ReportView view;

    public ReportLoader(ReportView view) {
        this.view = view;
    }

    public void loadReport(int crewId, ReportCycle cycle) {
        service.getReport(crewId, cycle.getCycleParamString())
                .doOnNext(new ReportSaver(this, crewId, cycle)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportSubscriber(this));
    }
}
