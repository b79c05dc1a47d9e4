/*
 * Logs the "actiShare" analytics event, then delegates the actual sharing to the detail activity's
 * share method.
 */
package com.rallaria.crew.view.eventdetail;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ShareClickListener implements View.OnClickListener {

    final CrewEventDetailActivity activity;

    ShareClickListener(CrewEventDetailActivity eventDetailActivity) {
        super();
        activity = eventDetailActivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "actiShare");
        activity.share();
    }
}
