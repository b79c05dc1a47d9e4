/*
 * Finishes removing a selected-user avatar when its fade-out ends. The strip is asked to scroll to
 * its end without smoothing, and only then is the view detached, so the fade can play first.
 */
package com.rallaria.crew.rong.view.userlist;

import android.view.View;
import android.view.animation.Animation;

class RemoveAnimationListener implements Animation.AnimationListener {
    final SelectBaseActivity activity;
    final View avatarView;

    RemoveAnimationListener(SelectBaseActivity activity, View avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.scrollAvatarsToEnd(false);
        activity.avatarContainer.removeView(avatarView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
