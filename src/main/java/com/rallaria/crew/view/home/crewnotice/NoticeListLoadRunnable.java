/*
 * Merges freshly fetched notices into the list on the UI thread, ahead of those already shown.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class NoticeListLoadRunnable implements Runnable {

  final CrewNoticeActivity activity;
  final List msgboards;

  NoticeListLoadRunnable(CrewNoticeActivity activity, List msgboards) {
    this.activity = activity;
    this.msgboards = msgboards;
  }

  public void run() {
    Log.i("setList", "LoadFinish: Out");
    if (!activity.msgboards.isEmpty()) {
      Log.i("crewNoticActi", "MsgBoardsNum: " + activity.msgboards.size());
      Log.i("crewNoticActi", "NoticeListNum: " + msgboards.size());
      // Copies first because setList clears activity.msgboards before adding; e.g. 3 shown plus 2
      // fetched gives 5 rows, with the fetched two on top.
      List localList = new ArrayList(activity.msgboards);
      localList.addAll(0, msgboards);
      activity.adapter.setList(localList);
    } else {
      Log.i("crewNoticActi", "NoticeListNum: " + msgboards.size());
      // With nothing shown, the fetched list is used as is; an empty one only shows the empty
      // image.
      activity.adapter.setList(msgboards);
    }
  }
}
