/*
 * Handles the choice made in a notice's long-press menu: index 0 copies the notice text, index 1
 * asks for confirmation before deleting. The indexes follow the item order built in
 * NoticeLongClickListener, so reordering those items means changing these cases too. The nested
 * dialog reaches the notice through this object's parent.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ToastUtil;

class NoticeItemSelectCallback implements MaterialDialog.ListCallback {

  final NoticeLongClickListener parent;

  NoticeItemSelectCallback(NoticeLongClickListener parent) {
    this.parent = parent;
  }

  public void onSelection(MaterialDialog dialog,
                          View view,
                          int which, CharSequence text) {
    switch (which) {
      // Any other index does nothing.
      default:
        return;
      case 0:
        ((ClipboardManager) parent.adapter.activity.context.getSystemService(
            Context.CLIPBOARD_SERVICE)).setText(parent.msgboard.content);
        ToastUtil.showTextRes(R.string.copied_to_clipboard);
        return;
      case 1:
        // Confirming runs NoticeDeleteCallback, which reaches the notice through this callback's
        // parent; cancelling only closes the dialog.
        new MaterialDialog.Builder(
            parent.adapter.activity.context).positiveColor(parent.adapter.activity
            .getResources().getColor(R.color.material_dialog_button)).negativeColor(parent.adapter.activity
            .getResources().getColor(R.color.material_dialog_button)).widgetColor(parent.adapter.activity
            .getResources().getColor(R.color.material_dialog_button)).title(
            R.string.delete_msg_board).content(R.string.only_delete_local_msg_board)
            .positiveText(android.R.string.ok).negativeText(R.string.cancel)
            .titleColorRes(R.color.black)
            .callback(new NoticeDeleteCallback(this)).show();
        return;
    }
  }
}
