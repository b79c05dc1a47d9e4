/*
 * Hides the search box's soft keyboard whenever the member list is touched. It returns false, so
 * the list still gets the touch for scrolling and row clicks.
 */
package com.rallaria.crew.rong.view.userlist;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rallaria.crew.CrewApp;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final SelectBaseActivity activity;

    HideKeyboardTouchListener(SelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) CrewApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.queryEdit.getWindowToken(), 0);
        return false;
    }
}
