/*
 * Second stage of the address picker. It maps the tapped province index back to its name through
 * picker.provinces, the same array shown as the dialog items, and then opens a city dialog for
 * that province.
 */
package com.rallaria.crew.temp.picker;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.listener.SimpleObserver;

class ProvinceSelectCallback implements MaterialDialog.ListCallback {
    final AddressPicker picker;
    final Activity activity;
    /**
     * Raw SimpleObserver, passed on to CitySelectCallback, which sends it the chosen pair.
     */
    final SimpleObserver callback;

    ProvinceSelectCallback(AddressPicker picker, Activity activity, SimpleObserver callback) {
        this.picker = picker;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        String province = picker.provinces[which];
        // getCities returns null when the province has no entry in the city map, and that value
        // then becomes the dialog's item list.
        final String[] cities = picker.getCities(province);
        new MaterialDialog.Builder(activity)
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .title(R.string.please_select)
                .positiveText(android.R.string.cancel)
                .items(cities)
                .itemsCallback(new CitySelectCallback(this, cities, province))
                .show();
    }
}
