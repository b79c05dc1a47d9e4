/*
 * Shows a two-item menu on a long press of a notice row, copy text and delete, and passes the
 * chosen index to NoticeItemSelectCallback. The listener keeps both the adapter and the row's
 * notice, so the callbacks further down the chain can reach the activity and act on that notice.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMsgboard;

class NoticeLongClickListener implements View.OnLongClickListener {

  final NoticeAdapter adapter;
  final CrewMsgboard msgboard;

  NoticeLongClickListener(NoticeAdapter adapter, CrewMsgboard msgboard) {
    this.adapter = adapter;
    this.msgboard = msgboard;
  }

  public boolean onLongClick(View view) {
    new MaterialDialog.Builder(adapter.activity.context)
            .positiveColor(adapter.activity.getResources()
                    .getColor(R.color.material_dialog_button))
            .negativeColor(adapter.activity.getResources()
                    .getColor(R.color.material_dialog_button))
            .widgetColor(adapter.activity.getResources().getColor(R.color.material_dialog_button))
            .items(new String[]{adapter.activity.getString(R.string.copy_word),
                    adapter.activity.getString(R.string.delete_msg_board)})
            .itemsCallback(new NoticeItemSelectCallback(this))
            .show();
    // true consumes the long click, so the row's click does not also open the detail screen.
    return true;

  }

}
