/*
 * A single tap anywhere on the photo calls UserImageActivity.exitActivity, which finishes the
 * activity with a fade and zoom transition.
 */
package com.rallaria.crew.view.common;

import android.view.View;

import me.relex.photodraweeview.OnViewTapListener;

class ImageTapListener implements OnViewTapListener{
    final UserImageActivity activity;
    ImageTapListener(UserImageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onViewTap(View view, float x, float y){
        activity.exitActivity();
    }

}
