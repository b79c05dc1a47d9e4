/*
 * Inflates a two-column row layout and keeps its left label and right input for callers to fill.
 * Passing null as the parent leaves the inflated view unattached, so the caller must add view
 * where it belongs.
 */
package com.rallaria.crew.temp.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallaria.crew.R;

public class TwoSideEditHolder {

    public final View view;
    protected TextView leftText;
    protected EditText rightEdit;

    public TwoSideEditHolder(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.item_two_side_edit, null);
        leftText = (TextView) view.findViewById(R.id.tv_left);
        rightEdit = (EditText) view.findViewById(R.id.edit_right);
    }

    public TextView getLeftText() {
        return leftText;
    }

    public EditText getRightEdit() {
        return rightEdit;
    }
}
