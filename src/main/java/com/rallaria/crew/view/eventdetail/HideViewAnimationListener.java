package com.rallaria.crew.view.eventdetail;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the activity's loadingView once its animation finishes.
 */
class HideViewAnimationListener
        implements Animation.AnimationListener {

    final CrewEventDetailActivity activity;

    HideViewAnimationListener(CrewEventDetailActivity eventDetailActivity) {
        super();
        activity = eventDetailActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, so the view stops taking layout space, not only drawing.
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
