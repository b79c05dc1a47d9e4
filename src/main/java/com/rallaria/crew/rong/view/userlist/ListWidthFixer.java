/*
 * Global-layout callback that, once the avatar container has been laid out, sets the avatar scroll
 * view's width to the container width capped at activity.maxAvatarCount. It can then scroll that
 * view to its right end. It unregisters itself from the container's tree observer afterwards, so
 * later layouts leave the width alone; removeOnGlobalLayoutListener needs API 16.
 */
package com.rallaria.crew.rong.view.userlist;

import android.annotation.TargetApi;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

class ListWidthFixer implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectBaseActivity activity;
    final boolean scrollToEnd;

    ListWidthFixer(SelectBaseActivity selectBaseActivity, boolean scrollToEnd) {
        this.activity = selectBaseActivity;
        this.scrollToEnd = scrollToEnd;
    }

    @Override
    @TargetApi(value = 16)
    public void onGlobalLayout() {
        final int width = activity.avatarContainer.getWidth();
        Log.e("current Width==>", "" + width);
        Log.e("fix Width==>", "" + activity.maxAvatarCount);
        RelativeLayout.LayoutParams avatarsLayoutParam =
                (RelativeLayout.LayoutParams) activity.avatarScrollView.getLayoutParams();
            // Cap example: a container width of 300 with maxAvatarCount 250 gives 250, while a
            // container width of 200 stays 200.
            avatarsLayoutParam.width = width >= activity.maxAvatarCount ? activity.maxAvatarCount : width;
        activity.avatarScrollView.setLayoutParams(avatarsLayoutParam);
        if (scrollToEnd){
            // FOCUS_RIGHT jumps to the right edge, bringing the last avatar into view.
            activity.avatarScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
        Log.e("after current Width==>", "" + activity.avatarScrollView.getWidth());
        ViewTreeObserver observer = activity.avatarContainer.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(this);
    }
}
