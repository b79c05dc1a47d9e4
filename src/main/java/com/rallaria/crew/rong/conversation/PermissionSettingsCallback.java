/*
 * Handles the positive button of the microphone-permission dialog that VoiceRecordInputProvider
 * shows. It opens the system settings page for the package named here, on the activity AppManager
 * reports as topmost.
 */
package com.rallaria.crew.rong.conversation;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.rong.util.PermissionSettingsOpener;
import com.rallaria.crew.temp.image.AppManager;

class PermissionSettingsCallback implements MaterialDialog.SingleButtonCallback{


    final VoiceRecordInputProvider owner;

     PermissionSettingsCallback(VoiceRecordInputProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // The package name is passed as a fixed string rather than read from a context.
            PermissionSettingsOpener.openAppSettings(AppManager.getTopActivity(),"com.rallaria.crew");
        }
}
