/*
 * Writes the text of the chosen list entry into the value view held by the region picker listener;
 * the index is not used.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class RegionSelectionCallback implements MaterialDialog.ListCallback {
    final RegionPickerClickListener owner;

    RegionSelectionCallback(RegionPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        owner.valueView.setText(charSequence);

    }

}
