/*
 * On confirm, deletes the long-pressed notice with del, removes it from the activity's list and
 * refreshes the rows; parent.parent is the NoticeLongClickListener that holds that notice.
 */
package com.rallaria.crew.view.home.crewnotice;

import com.afollestad.materialdialogs.MaterialDialog;

class NoticeDeleteCallback extends MaterialDialog.ButtonCallback {
  final NoticeItemSelectCallback parent;

  NoticeDeleteCallback(NoticeItemSelectCallback parent) {
    this.parent = parent;
  }

  public void onPositive(MaterialDialog dialog) {
    this.parent.parent.msgboard.del();
    this.parent.parent.adapter.activity.msgboards.remove(this.parent.parent.msgboard);
    this.parent.parent.adapter.notifyDataSetChanged();
  }
}
