/*
 * Dismisses the share dialog from the exit fade's frame updates once the animated value falls to
 * 0.2 or below, before the fade has fully finished.
 */
package com.rallaria.crew.view.widget;

import android.animation.ValueAnimator;

class DismissAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareDialog dialog;

    DismissAnimatorUpdateListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (value <= 0.2F) {
            dialog.self.dismiss();
        }
    }

}
