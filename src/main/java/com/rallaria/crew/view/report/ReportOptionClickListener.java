/*
 * Puts the crew id and the Kryo-serialised, Base64-encoded cycle, option and report into the
 * extras crewid, cycle, option and report, then starts DataBarChartActivity from the fragment. The
 * report is read at tap time, so the chart gets whichever report the page shows at that moment.
 */
package com.rallaria.crew.view.report;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.bean.ReportDetailOption;
import com.rallaria.crew.temp.image.KryoSerializer;

/**
 * Opens the bar chart of one figure of the shown report; nothing happens before a report is
 * there.
 */
class ReportOptionClickListener implements View.OnClickListener {
    final DataReportFragment fragment;
    final ReportDetailOption option;

    ReportOptionClickListener(DataReportFragment fragment, ReportDetailOption option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        if (fragment.report == null) {
            return;
        }
        Intent intent = new Intent(v.getContext(), DataBarChartActivity.class);
        intent.putExtra("crewid", fragment.crewId);
        intent.putExtra("cycle", KryoSerializer.serializeToBase64(fragment.getCycle()));
        intent.putExtra("option", KryoSerializer.serializeToBase64(option));
        intent.putExtra("report", KryoSerializer.serializeToBase64(fragment.report));
        fragment.startActivity(intent);
    }
}
