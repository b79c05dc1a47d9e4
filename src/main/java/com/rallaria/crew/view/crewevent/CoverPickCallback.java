/*
 * Wraps the click listener that opened the image source dialog, so the Uri result callback can
 * reach it.
 */
package com.rallaria.crew.view.crewevent;

import android.net.Uri;

import com.rallaria.crew.temp.picker.ResultCallback;

class CoverPickCallback implements ResultCallback<Uri> {
    private final CoverClickListener listener;

    CoverPickCallback(CoverClickListener listener) {
        this.listener = listener;
    }
}
