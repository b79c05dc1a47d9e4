/*
 * Validates and sends a new notice when the post screen's release action is tapped. Blank text
 * gets an alert dialog; otherwise a progress dialog opens and a new presenter sends the notice.
 * The results come back to the post activity's CrewMsgboardView methods.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.presenter.home.crewnotice.CrewNoticePresenter;
import com.rallaria.crew.util.LinkifyUtils;
import com.rallaria.crew.view.common.LoadingDialogHelper;

class PostSubmitClickListener implements View.OnClickListener {

  final CrewMsgboardPostActivity activity;

  PostSubmitClickListener(CrewMsgboardPostActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Newlines are collapsed before both the emptiness check and the send, so the text that is
    // checked is the text that is posted.
    String content = LinkifyUtils
        .collapseNewlines(activity.contentInput.getText().toString());
    // trim makes text of only spaces or newlines count as empty.
    if (TextUtils.isEmpty(content.trim())) {
      new MaterialDialog.Builder(activity.context)
          .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
          .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
          .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
          .content(activity
              .getString(R.string.cannot_empty, new Object[]{
                  activity.getString(R.string.button_crew_notice)}))
          .positiveText(android.R.string.ok).show();
    } else {
      // Dialog and presenter are stored on the activity so its callbacks can dismiss the dialog;
      // each tap makes a new pair.
      activity.progressDialog = new LoadingDialogHelper(activity.context);
      activity.progressDialog.showDialogWithRes(R.string.poing_crew_msg_board, true);
      activity.publishPresenter = new CrewNoticePresenter(activity.callback);
      activity.publishPresenter.sendNotice(activity.crewId, content);
    }

  }
}
