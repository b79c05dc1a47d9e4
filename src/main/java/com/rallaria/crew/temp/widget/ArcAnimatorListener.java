/*
 * Listens to the arc animation of a CircularProgressDrawable and reacts only to repeats, where it
 * flips the drawable's direction. Start, end and cancel are ignored.
 */
package com.rallaria.crew.temp.widget;

import android.animation.Animator;

/**
 * Turns the arc's direction each time its animation repeats.
 */
class ArcAnimatorListener implements Animator.AnimatorListener {

    private final CircularProgressDrawable drawable;

    ArcAnimatorListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        drawable.toggleDirection();
    }
}
