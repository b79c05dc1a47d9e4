/*
 * Checks the custom distance typed into the input dialog and writes it into the distance view held
 * by the picker listener. The dialog is dismissed only on success; a failure shows a toast and
 * leaves the dialog open.
 */
package com.rallaria.crew.view.crewevent;

import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DistanceInputConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final DistanceSelectionCallback owner;
    final EditText input;

    DistanceInputConfirmCallback(DistanceSelectionCallback owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        String val = input.getText().toString();
        // Text longer than six characters is rejected before any parsing, so "1234567" never
        // reaches Double.valueOf.
        if (val.length() > 6) {
            Toast.makeText(materialDialog.getContext(), "里程超出范围", Toast.LENGTH_SHORT).show();
            return;
        }

        double d;
        try {
            d = Double.valueOf(val);
        } catch (NumberFormatException e) {
            // Empty input or a lone "." is not a distance; the dialog stays open.
            Toast.makeText(materialDialog.getContext(), "请您输入里程", Toast.LENGTH_SHORT).show();
            return;
        }
        // The value is printed with Java's double formatting, so an input of "5" appears as
        // "5.0公里".
        owner.owner.distanceView.setText(d + "公里");
        materialDialog.dismiss();
    }

}
