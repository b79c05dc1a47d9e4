/*
 * Before the first draw, parks the QQ button half the screen width to the right and two
 * moments-button heights up, then unregisters and returns false to skip that frame.
 */
package com.rallaria.crew.view.widget;

import android.view.ViewTreeObserver;

class QqPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ShareDialog dialog;

    QqPreDrawListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public boolean onPreDraw() {
        dialog.qqButton.getViewTreeObserver().removeOnPreDrawListener(this);
        dialog.qqButton.setTranslationX(dialog.screenWidth / 2);
        dialog.qqButton.setTranslationY(-dialog.wechatMomentsButton.getHeight() * 2);
        return false;
    }
}
