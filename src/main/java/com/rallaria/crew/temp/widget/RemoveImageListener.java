/*
 * Delete-button handler for an image cell. It finds the cell's position at click time, because
 * earlier edits shift indices, and lets mergeCells remove the cell.
 */
package com.rallaria.crew.temp.widget;

import android.view.View;
import android.widget.RelativeLayout;

class RemoveImageListener implements View.OnClickListener {
    final RichEditorView editor;
    final RelativeLayout layout;

    RemoveImageListener(RichEditorView editor, RelativeLayout layout) {
        this.editor = editor;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        int index = editor.indexOfChild(layout);
        editor.mergeCells(index);
    }
}
