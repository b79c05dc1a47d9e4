/*
 * A single tap on any photo page closes the viewer, reaching the activity through the adapter's
 * activity field.
 */
package com.rallaria.crew.view.album.imagealbum;

import android.view.View;

import me.relex.photodraweeview.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {

    final PhotoPagerAdapter adapter;
    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onViewTap(View view, float v, float v2) {
    adapter.activity.finish();
    }
}
