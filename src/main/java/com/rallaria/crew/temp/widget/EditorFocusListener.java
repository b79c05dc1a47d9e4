/*
 * Attached to each text cell. On any focus change, gained or lost, it logs the event and stores
 * the cell as the editor's currentEditText. It then forwards the event to the editor's registered
 * focus listener, if there is one.
 */
package com.rallaria.crew.temp.widget;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

class EditorFocusListener implements View.OnFocusChangeListener {
    final RichEditorView editor;

    EditorFocusListener(RichEditorView editor) {
        this.editor = editor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e(editor.tag, v.toString() + ",hasFocus:" + hasFocus);
        editor.currentEditText = (EditText) v;
        if (editor.focusChangeListener != null) {
            editor.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
