/*
 * Before the first draw, parks the WeChat button half the screen width to the left and two
 * moments-button heights down, unregisters so that it runs only once, and returns false to skip
 * that frame.
 */
package com.rallaria.crew.view.widget;

import android.view.ViewTreeObserver;

  class WechatPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ShareDialog dialog;

    WechatPreDrawListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public boolean onPreDraw() {
        dialog.wechatButton.getViewTreeObserver().removeOnPreDrawListener(this);
        dialog.wechatButton.setTranslationX(-dialog.screenWidth / 2);
        dialog.wechatButton.setTranslationY(dialog.wechatMomentsButton.getHeight() * 2);
        return false;
    }
}
