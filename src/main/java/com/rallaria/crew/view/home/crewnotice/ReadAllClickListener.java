/*
 * Clears the notices through the presenter, then shows the list again from the cache.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.view.View;

class ReadAllClickListener implements View.OnClickListener {

  final CrewNoticeActivity activity;

  ReadAllClickListener(CrewNoticeActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    activity.presenter.clearNotices();
    activity.adapter.setList(activity.presenter.getCachedNotices());
  }
}
