/*
 * Shows a list dialog of region choices for one form field of CrewEventApplyActivity, and
 * RegionSelectionCallback writes the chosen entry into valueView. For the city field, the fixed
 * options are replaced by the cities of the province already chosen, which is read from the
 * activity. Without a province, a toast asks for one and no dialog opens.
 */
package com.rallaria.crew.view.crewevent;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.RegionUtils;

/**
 * 点击地区选择器
 */
class RegionPickerClickListener implements View.OnClickListener {
    final CrewEventApplyActivity activity;
    final String[] options;
    /**
     * The form field's key; only "city" is handled differently.
     */
    final String key;
    final TextView valueView;

    RegionPickerClickListener(CrewEventApplyActivity activity, String[] options, String key, TextView valueView) {
        this.activity = activity;
        this.options = options;
        this.key = key;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        // A local copy, so the city list can replace it without changing the stored options.
        String[] options = this.options;
        if (key.equals("city")) {
            String province = activity.getFieldValue("province");
            if (TextUtils.isEmpty(province)) {
                Toast.makeText(view.getContext(), "请先选择省份", Toast.LENGTH_SHORT).show();
                return;
            }
            options = RegionUtils.getCities(province);
        }
        new MaterialDialog.Builder(view.getContext())
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
                .items(options)
                .itemsCallback(new RegionSelectionCallback(this))
                .show();


    }

}
