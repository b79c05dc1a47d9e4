/*
 * Posted during dialog setup so that the buttons' slide-in animation starts later on the UI
 * thread.
 */
package com.rallaria.crew.view.widget;

class EntryAnimationRunnable implements Runnable {
    final ShareDialog dialog;

    EntryAnimationRunnable(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public void run() {
        dialog.animateIn(false);
    }
}
