/*
 * Each page builds one row per ReportDetailOption and stores each row's value TextView at the
 * option's ordinal, so showReport can fill the rows by looping over the enum. On view creation the
 * page reads the current crew id and takes the cached report from ReportDao if none is held yet.
 * It then shows that report and starts ReportLoader, which delivers a fresh one through
 * onReportSelected. Subclasses only choose the cycle. ReportOptionClickListener reads crewId and
 * report when a row is tapped.
 */
package com.rallaria.crew.view.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.Report;
import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.bean.ReportDetailOption;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.ReportDao;
import com.rallaria.crew.report.Refreshable;
import com.rallaria.crew.report.ReportLoader;
import com.rallaria.crew.temp.image.DistanceUtils;

import java.text.DecimalFormat;

/**
 * One page of the data report: the current crew's figures of one cycle, one row per
 * ReportDetailOption. The cached report shows first, then crew-stat-cycle's answer. Tapping a row
 * opens its chart.
 */
public abstract class DataReportFragment extends Fragment implements ReportView {

    int crewId;
    /**
     * Null until the cache or the loader supplies one; while it is null the rows show no values
     * and taps on them do nothing.
     */
    Report report;
    private TextView timeView;
    private TextView[] valueViews;

    protected abstract ReportCycle getCycle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_report, container, false);
        timeView = (TextView) view.findViewById(R.id.data_report_time);
        ViewGroup options = (ViewGroup) view.findViewById(R.id.data_report_options);
        ReportDetailOption[] values = ReportDetailOption.values();
        valueViews = new TextView[values.length];
        for (ReportDetailOption option : values) {
            View row = inflater.inflate(R.layout.item_data_report_option, options, false);
            ((TextView) row.findViewById(R.id.data_report_option_name)).setText(option.getOptionName());
            valueViews[option.ordinal()] = (TextView) row.findViewById(R.id.data_report_option_value);
            row.setOnClickListener(new ReportOptionClickListener(this, option));
            options.addView(row);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crewId = CrewStateDao.getCurrentCrewId();
        // A report still held by this fragment instance from an earlier view is reused instead of
        // being reread from the cache.
        if (report == null) {
            report = new ReportDao().loadReport(crewId, getCycle());
        }
        showReport();
        // The network load starts after the cached report is shown, so the page has figures while
        // it waits.
        new ReportLoader(this).loadReport(crewId, getCycle());
    }

    @Override
    public void onReportSelected(Report report) {
        this.report = report;
        showReport();
        // The day report also brought the crew's member count (saved by ReportSaver).
        if (getCycle() == ReportCycle.DAY && getActivity() instanceof Refreshable) {
            ((Refreshable) getActivity()).refresh();
        }
    }

    private void showReport() {
        // The loader may answer after the view is gone; the report is then only stored, and the
        // next onViewCreated shows it.
        if (getView() == null) {
            return;
        }
        ReportCycle cycle = getCycle();
        if (report == null) {
            timeView.setText(cycle.getCycleName());
            return;
        }
        // Cycle times arrive in seconds; multiplying by 1000L turns them into long milliseconds
        // for getCycleTime.
        timeView.setText(cycle.getCycleName() + "  "
                + cycle.getCycleTime(report.getCycle_start_time() * 1000L, report.getCycle_end_time() * 1000L));
        for (ReportDetailOption option : ReportDetailOption.values()) {
            valueViews[option.ordinal()].setText(formatValue(report, option));
        }
    }

    static String formatValue(Report report, ReportDetailOption option) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 prints as 12.5 and
        // 3.456 as 3.46.
        DecimalFormat decimal = new DecimalFormat("#.##");
        switch (option) {
            case CHECKIN_RATE:
                return decimal.format(report.getTotal_checkin_rate()) + option.getUnit();
            case TOTAL_METER:
                return decimal.format(DistanceUtils.truncateDistance(report.getTotal_meter())) + option.getUnit();
            case AVG_METER:
                return decimal.format(DistanceUtils.truncateDistance(report.getAvg_meter())) + option.getUnit();
            case AVG_SECOND:
                // The unit is a format pattern that takes hours and minutes: 5430 seconds gives
                // 5430 / 3600 = 1 hour and 5430 % 3600 / 60 = 30 minutes.
                int seconds = report.getAvg_second();
                return String.format(option.getUnit(), seconds / 3600, seconds % 3600 / 60);
            case KM10:
                return report.getTotal_10k() + option.getUnit();
            case HALF:
                return report.getTotal_half() + option.getUnit();
            case FULL:
                return report.getTotal_full() + option.getUnit();
            case JOIN:
                return report.getTotal_join() + option.getUnit();
            case LEFT:
                return report.getTotal_left() + option.getUnit();
            default:
                return "";
        }
    }
}
