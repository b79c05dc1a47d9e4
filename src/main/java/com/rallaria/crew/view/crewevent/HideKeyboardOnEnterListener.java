/*
 * Consumes the Enter key on a form field and hides the soft keyboard, letting every other key pass
 * through.
 */
package com.rallaria.crew.view.crewevent;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.rallaria.crew.temp.image.KeyboardUtils;

class HideKeyboardOnEnterListener implements View.OnKeyListener {
    final CrewEventApplyActivity activity;

    HideKeyboardOnEnterListener(CrewEventApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // The key action is not checked, so both the down and the up events of Enter are consumed.
        if(i == KeyEvent.KEYCODE_ENTER){
            // The cast assumes the listener sits on an EditText, which is how setupInputType in
            // CrewEventApplyActivity attaches it.
            EditText ed = (EditText) view;
            KeyboardUtils.hideKeyboard(ed);
            return true;
        }
        return false;
    }
}
