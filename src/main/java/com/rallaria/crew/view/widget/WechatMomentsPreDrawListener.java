/*
 * Before the first draw, parks the moments button half the screen width to the left and twice its
 * own height up; for example, a width of 1080 gives translationX -540. It then removes itself and
 * skips that frame.
 */
package com.rallaria.crew.view.widget;

import android.view.ViewTreeObserver;

  class WechatMomentsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ShareDialog dialog;

    WechatMomentsPreDrawListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public boolean onPreDraw() {
        dialog.wechatMomentsButton.getViewTreeObserver().removeOnPreDrawListener(this);
        dialog.wechatMomentsButton.setTranslationX(-dialog.screenWidth / 2);
        dialog.wechatMomentsButton.setTranslationY(-dialog.wechatMomentsButton.getHeight() * 2);
        return false;
    }
}
