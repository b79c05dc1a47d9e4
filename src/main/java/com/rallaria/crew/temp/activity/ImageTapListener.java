/*
 * Tap listener for the image viewer's PhotoDraweeView; onViewTap receives the tap position but
 * performs no action.
 */
package com.rallaria.crew.temp.activity;

import android.view.View;

import me.relex.photodraweeview.OnViewTapListener;

class ImageTapListener implements OnViewTapListener {

    final ImageActivity activity;

    ImageTapListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }
}
