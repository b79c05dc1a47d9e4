/*
 * Watches the delete key in text cells: quick repeated deletes in an empty cell remove the cell
 * just before it. The method returns false, so the EditText still handles every key itself.
 */
package com.rallaria.crew.temp.widget;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class EditorKeyListener implements View.OnKeyListener {
    final RichEditorView editor;

    EditorKeyListener(RichEditorView editor) {
        this.editor = editor;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText mEditText = (EditText) v;
        if(keyCode == KeyEvent.KEYCODE_DEL) {
            if(mEditText.getText().toString().length()==0) {
                // previousDeleteTime holds the time of the empty-cell delete two events back. With
                // deletes at t, t+300 and t+600 ms, only the third passes this check. A cell at
                // index 0 has no earlier cell to remove.
                if(System.currentTimeMillis() - editor.previousDeleteTime < 1000) {
                    int index = editor.indexOfChild(mEditText);
                    if (index > 0) {
                        editor.mergeCells(index - 1);
                    }
                }
                editor.previousDeleteTime = editor.lastDeleteTime;
                editor.lastDeleteTime = System.currentTimeMillis();
            }
            Log.d("keyCode", "6666666666666666666666666666666");
        }
        return false;
    }
}
