/*
 * Acts on a choice in the distance list. A preset label is copied unchanged into the picker's
 * distance view. The final entry instead opens a second dialog with a decimal number field, and
 * DistanceInputConfirmCallback checks that value and writes it back. Automatic dismissal is off,
 * so the input dialog stays open until that callback closes it.
 */
package com.rallaria.crew.view.crewevent;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;

class DistanceSelectionCallback implements MaterialDialog.ListCallback {
    final DistancePickerListener owner;
    final String[] distances;
    final View view;

    DistanceSelectionCallback(DistancePickerListener owner, String[] distances, View view) {
        this.owner = owner;
        this.distances = distances;
        this.view = view;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        // With seven entries the custom case is index 6; every lower index is a preset.
        if (i == (distances.length - 1)) {
            // The container is inflated without a parent and then handed to the dialog through
            // customView below.
            ViewGroup container = (ViewGroup) owner.activity.getLayoutInflater().inflate(R.layout.dialog_edittext, null);
            final EditText input = (EditText) container.findViewById(android.R.id.input);
            input.setHint("请您输入里程");
            // The decimal flag lets values such as 21.5 be typed.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setSingleLine();
            ((TextView) container.findViewById(R.id.tv_unit)).setText("公里");
            // this.view is the picker view saved at construction; the parameter of the same name
            // is a different view passed in by the list callback.
            new MaterialDialog.Builder(this.view.getContext())
                    .positiveColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .widgetColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .contentColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .title("自定义里程")
                    .autoDismiss(false)
                    .inputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)
                    .customView(container, true)
                    .positiveText("确定")
                    .onPositive(new DistanceInputConfirmCallback(this, input))
                    .show();
        } else {
            // A preset keeps its full label, including any bracketed suffix, as in
            // "21.0975公里(半马)".
            owner.distanceView.setText(charSequence);
        }
    }

}
