/*
 * Province and city picker backed by two JSON asset files. The constructor starts a background
 * AddressLoadTask that fills provinces and cities; showAddressDialog parses on the caller's thread
 * if that has not finished. It then shows a province list whose ProvinceSelectCallback opens a
 * city list, and that list's CitySelectCallback hands {province, city} to the observer. The two
 * volatile fields are the shared state that those callbacks read.
 */
package com.rallaria.crew.temp.picker;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.listener.SimpleObserver;
import com.rallaria.crew.temp.image.FileUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressPicker {

    private final Context context;
    /**
     * Package-visible so ProvinceSelectCallback can map a tapped index back to a name; non-null
     * marks parsing as done.
     */
    volatile String[] provinces;
    private volatile Map<String, String[]> cities = new HashMap<>();

    public AddressPicker(Context context) {
        this.context = context;
        loadAddressData();
    }

    private void loadAddressData() {
        //extract data
        new Thread(new AddressLoadTask(this)).start();
    }

    /**
     * Synchronized so the loader thread and a UI-thread call never parse at the same time; the
     * later caller waits, then returns at the null check.
     */
    final synchronized void parseAddressJson() {
        if (provinces != null) {
            return;
        }
        String[] parsedProvinces = null;
        Map<String, String[]> parsedCities = new HashMap<>();
        try {
            String provinceJson = FileUtils.readAssetFile(context, "province.json");
            JSONArray provinceJsonArray = new JSONArray(provinceJson);
            parsedProvinces = new String[provinceJsonArray.length()];
            for (int i = 0; i < provinceJsonArray.length(); i++) {
                parsedProvinces[i] = provinceJsonArray.get(i).toString();
            }

            String cityJson = FileUtils.readAssetFile(context, "city.json");
            JSONObject cityJsonObject = new JSONObject(cityJson);
            for (String p : parsedProvinces) {
                // getJSONArray throws when city.json lacks a province key. The catch then still
                // publishes the provinces, together with only the cities parsed so far. A failure
                // reading province.json instead leaves provinces null, so the next call parses
                // again.
                JSONArray presentCities = cityJsonObject.getJSONArray(p);
                String[] cts = new String[presentCities.length()];
                for (int i = 0; i < presentCities.length(); i++) {
                    cts[i] = presentCities.get(i).toString();
                }
                parsedCities.put(p, cts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cities is written before provinces, so any thread that sees provinces non-null through
        // the volatile read also sees the finished city map.
        cities = parsedCities;
        provinces = parsedProvinces;
    }

    public String[] getCities(String province) {
        return cities.get(province);
    }

    public void showAddressDialog(final Activity activity, final SimpleObserver<String[]> callback) {
        // If the loader has not finished, this call blocks on the picker's monitor until it does,
        // then returns at the null check instead of parsing twice.
        if (provinces == null) {
            parseAddressJson();
        }
        new MaterialDialog.Builder(activity)
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .title(R.string.please_select)
                .items(provinces)
                .positiveText(android.R.string.cancel)
                .itemsCallback(new ProvinceSelectCallback(this, activity, callback))
                .show();
    }

    /**
     * Examples: (A, A) gives "A", (A, B) gives "A B", and a null or empty value on either side
     * gives an empty string.
     */
    public static String joinAddress(String province, String city) {
        String address = "";
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            if (province.equals(city)) {
                address = province;
            } else {
                address = String.format("%s %s", province, city);
            }
        }
        return address;
    }

}
