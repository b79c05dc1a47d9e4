/*
 * Opens the post screen for the current crew when the add button is tapped, and logs an analytics
 * event.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AddNoticeClickListener implements View.OnClickListener {

  final CrewNoticeActivity activity;

  AddNoticeClickListener(CrewNoticeActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Makes CrewNoticeActivity.onResume reload the cached notices after the user comes back from
    // posting.
    activity.needRefresh = true;
    Intent intentAdd = new Intent(activity.context, CrewMsgboardPostActivity.class);
    intentAdd.putExtra("crewId", activity.crewId);
    activity.startActivity(intentAdd);
    MobclickAgent.onEvent(activity, "BBSCreate");
  }
}
