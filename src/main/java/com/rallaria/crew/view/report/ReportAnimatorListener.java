/*
 * Keeps a flag on the animation's host in step with how its animation stopped: ending sets
 * animationFinished, cancelling clears it, and start and repeat change nothing.
 */
package com.rallaria.crew.view.report;

import android.animation.Animator;

class ReportAnimatorListener implements Animator.AnimatorListener {
    /**
     * Reached through runnable.parent.host to find the flag on each callback.
     */
    final ShowTitleRunnable runnable;

    ReportAnimatorListener(ShowTitleRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        runnable.parent.host.animationFinished = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        runnable.parent.host.animationFinished = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
