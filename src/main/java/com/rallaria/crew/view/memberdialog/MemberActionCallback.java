/*
 * Connects the long-press menu to MemberActions for the listener's member.
 */
package com.rallaria.crew.view.memberdialog;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Runs the action picked in the long-press menu.
 */
class MemberActionCallback implements MaterialDialog.ListCallback {
    final MemberLongClickListener listener;

    MemberActionCallback(MemberLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The item text itself picks the action, so menu texts must equal PROMOTE, DEMOTE or
        // REMOVE exactly; any other text does nothing.
        MemberActions.run(String.valueOf(text), listener.member, listener.view, listener.loadingView);
    }
}
