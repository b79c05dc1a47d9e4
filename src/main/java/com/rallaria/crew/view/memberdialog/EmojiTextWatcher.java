/*
 * A TextWatcher that, after every edit, passes the field's content to EmojTextViewHelper.addEmoj
 * with an image size derived from the field's text size.
 */
package com.rallaria.crew.view.memberdialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennetec.EmojTextViewHelper;

/**
 * Shows the emoji typed into an EditText as images, 1.3 times the text size like JoyrunTextView.
 */
public class EmojiTextWatcher implements TextWatcher {

    private final Activity activity;
    private final EditText editText;

    public EmojiTextWatcher(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputed on each edit from the current text size in pixels, then truncated: 40px gives
        // 52.
        int size = (int) (editText.getTextSize() * 1.3f);
        EmojTextViewHelper.addEmoj(activity, s, size, size);
    }
}
