/*
 * Handles the confirm button of the reject dialog the same way approval starts. It marks the apply
 * id pending, redraws, and asks the presenter to reject. The negative button is not overridden
 * here.
 */
package com.rallaria.crew.view.crew_application;

import com.afollestad.materialdialogs.MaterialDialog;

class RejectDialogCallback extends MaterialDialog.ButtonCallback {

    final RejectClickListener listener;

    RejectDialogCallback(RejectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        int id = listener.application.applyid;
        listener.adapter.pendingApplyIds.put(id, id);
        listener.adapter.notifyDataSetChanged();
        listener.adapter.activity.presenter.rejectApplication(id, listener.application.uid);
    }
}
