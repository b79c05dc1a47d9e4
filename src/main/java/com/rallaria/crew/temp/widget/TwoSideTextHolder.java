/*
 * Follows the same pattern as TwoSideEditHolder, but the right side is a plain TextView. The
 * inflated view starts unattached, and both text views are found once in the constructor.
 */
package com.rallaria.crew.temp.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.R;

public class TwoSideTextHolder {

    public final View view;
    protected TextView leftText;
    protected TextView rightText;

    public TwoSideTextHolder(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.item_two_side_text, null);
        leftText = (TextView) view.findViewById(R.id.tv_left);
        rightText = (TextView) view.findViewById(R.id.tv_right);
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }
}
