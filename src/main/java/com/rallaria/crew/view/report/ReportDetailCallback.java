/*
 * Lets a detail list hand the chosen ReportDetail onward.
 */
package com.rallaria.crew.view.report;

import com.rallaria.crew.bean.ReportDetail;

public interface ReportDetailCallback {
    public void onDetailSelected(ReportDetail detail);
}
