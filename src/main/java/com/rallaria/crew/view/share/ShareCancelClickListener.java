/*
 * Positive-button handler for ShareActivity's give-up dialog; every click finishes that activity,
 * whatever button index arrives.
 */
package com.rallaria.crew.view.share;

import android.content.DialogInterface;

class ShareCancelClickListener implements DialogInterface.OnClickListener {
    final ShareActivity activity;

    ShareCancelClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
