/*
 * Update-dialog button callback that opens the store page for com.rallaria.crew; the dialog stays
 * open because checkAppUpdate turns autoDismiss off.
 */
package com.rallaria.crew.temp.image;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;

final class MarketClickListener implements SingleButtonCallback {
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        AppManager.openMarket("com.rallaria.crew");

    }
}
