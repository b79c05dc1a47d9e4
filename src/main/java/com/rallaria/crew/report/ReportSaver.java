/*
 * Runs as a side effect in ReportLoader's stream. Each report is logged as JSON and stored in
 * ReportDao under its crew and cycle before it reaches the subscriber. For the DAY cycle only, the
 * cached crew's member total is also updated from the report and saved.
 */
package com.rallaria.crew.report;

import com.alibaba.fastjson.JSONObject;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.Report;
import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.ReportDao;
import com.rallaria.crew.temp.image.LogUtils;

import rx.functions.Action1;

class ReportSaver implements Action1<Report> {
    final ReportLoader loader;

    final int crewId;
    final ReportCycle cycle;


    ReportSaver(ReportLoader reportLoader, int crewId, ReportCycle cycle) {
        super();

        loader = reportLoader;

        this.crewId = crewId;
        this.cycle = cycle;
    }

    @Override
    public void call(Report report) {
        saveReport(report);
    }

    public void saveReport(Report report) {
        ReportDao reportDao = new ReportDao();
        LogUtils.logInfo("save report ==>", "" + JSONObject.toJSONString(report));
        reportDao.saveReport(crewId, cycle, report);

        if (cycle.equals(ReportCycle.DAY)) {
            // The crew returned here is used without a null check, so it must already be in
            // CrewCache.
            Crew crew = new CrewCache().getCrew(crewId);
            crew.setTotalmember(report.getTotal_member());
            new CrewCache().saveCrew(crew);
            LogUtils.logInfo("save crew==>", "" + crew.getTotalmember());
        }
    }
}
