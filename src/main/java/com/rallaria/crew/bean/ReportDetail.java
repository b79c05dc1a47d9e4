package com.rallaria.crew.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * crew-stat-cycle-detail: the cycle's report and the chart points of one option.
 */
public class ReportDetail {

    public Report report;
    public List<ChartData> datas = new ArrayList<ChartData>();

    public ReportDetail() {
    }
}
