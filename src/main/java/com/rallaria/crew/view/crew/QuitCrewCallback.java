/*
 * Confirm-button handler for the quit dialog. It asks CrewInfoActivity to quit the crew it is
 * showing, using that crew's id.
 */
package com.rallaria.crew.view.crew;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class QuitCrewCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback{
    final CrewInfoActivity activity;

    QuitCrewCallback(CrewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.quitCrew(activity.crew.crewid);
    }
}
