/*
 * Final step of the address picker: the tapped index selects from the same cities array the dialog
 * listed. The pair {province, city} goes to the observer, followed by onCompleted.
 */
package com.rallaria.crew.temp.picker;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class CitySelectCallback implements MaterialDialog.ListCallback {
    final ProvinceSelectCallback parent;
    final String[] cities;
    final String province;

    CitySelectCallback(ProvinceSelectCallback parent, String[] cities, String province) {
        this.parent = parent;
        this.cities = cities;
        this.province = province;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        String city = cities[which];
        parent.callback.onNext(new String[]{province, city});
        parent.callback.onCompleted();
    }
}
