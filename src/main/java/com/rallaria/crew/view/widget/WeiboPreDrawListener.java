/*
 * Before the first draw, parks the Weibo button half the screen width to the right and two
 * moments-button heights down, the lower-right start of its slide-in, then removes itself and
 * skips that frame.
 */
package com.rallaria.crew.view.widget;

import android.view.ViewTreeObserver;

class WeiboPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ShareDialog dialog;

    WeiboPreDrawListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public boolean onPreDraw() {
        dialog.weiboButton.getViewTreeObserver().removeOnPreDrawListener(this);
        dialog.weiboButton.setTranslationX(dialog.screenWidth / 2);
        dialog.weiboButton.setTranslationY(dialog.wechatMomentsButton.getHeight() * 2);
        return false;
    }
}
