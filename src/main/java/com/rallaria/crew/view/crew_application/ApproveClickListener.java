/*
 * Starts approving one application. It marks the apply id pending, and the redraw swaps that row's
 * buttons for the spinner. It then asks the activity's presenter to accept; the answer returns
 * through onPassed or onFailed.
 */
package com.rallaria.crew.view.crew_application;

import android.view.View;

import com.rallaria.crew.bean.CrewApplication;

class ApproveClickListener implements View.OnClickListener {
    final ApplicationAdapter adapter;
    final CrewApplication application;

    ApproveClickListener(ApplicationAdapter adapter, CrewApplication application) {
        this.adapter = adapter;
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        int id = application.applyid;
        adapter.pendingApplyIds.put(id, id);
        adapter.notifyDataSetChanged();
        adapter.activity.presenter.acceptApplication(id, application.uid);
    }
}
