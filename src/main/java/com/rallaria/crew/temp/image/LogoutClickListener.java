/*
 * Positive-button callback of the login-expired dialog: it dismisses the dialog stored in
 * AppManager, then logs out from the top registered activity. Any failure, such as an empty
 * activity list, is printed and swallowed.
 */
package com.rallaria.crew.temp.image;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;

final class LogoutClickListener implements SingleButtonCallback {
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        try {
            AppManager.dialog.dismiss();
            AppManager.logout(AppManager.activities.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
