/*
 * Touch listener on the member list that hides the keyboard of the search field on any touch. It
 * returns false, so the RecyclerView still receives the touch for scrolling and item clicks.
 */
package com.rallaria.crew.view.crewmember;

import android.view.MotionEvent;
import android.view.View;

import com.rallaria.crew.temp.image.KeyboardUtils;

/**
 * 隐藏输入键盘类
 */
class HideKeyboardListener implements View.OnTouchListener {
    final CrewMemberBaseListFragment fragment;

    HideKeyboardListener(CrewMemberBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // searchInput stays null until the options menu is created.
        KeyboardUtils.hideKeyboard(this.fragment.searchInput);
        return false;
    }
}
