/*
 * Offers a list dialog of preset running distances for EventCreateEditActivity.
 * DistanceSelectionCallback handles the choice: it copies a preset into distanceView, or opens a
 * custom-distance input dialog when the last entry is picked.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;

/**
 * 点击距离选择器
 */
class DistancePickerListener implements View.OnClickListener {
    final EventCreateEditActivity activity;
    final TextView distanceView;

    DistancePickerListener(EventCreateEditActivity activity, TextView distanceView) {
        this.activity = activity;
        this.distanceView = distanceView;
    }

    @Override
    public void onClick(View view) {
        // The custom entry must stay last, because DistanceSelectionCallback finds it by the index
        // distances.length - 1.
        final String[] distances = new String[]{"1公里", "3公里", "5公里", "10公里", "21.0975公里(半马)", "42.195公里(全马)", "自定义"};
        new MaterialDialog.Builder(view.getContext())
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
                .items(distances)
                .itemsCallback(new DistanceSelectionCallback(this, distances, view))
                .show();
    }

}
