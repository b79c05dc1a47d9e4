/*
 * Reads the province list from a bundled JSON array on the first call and keeps it for later
 * calls. toArray also turns RegionUtils' city entries into arrays.
 */
package com.rallaria.crew.temp.image;

import com.rallaria.crew.CrewApp;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The province names of assets/province.json, read once.
 */
public class ProvinceData {

    private static String[] provinces;

    public static synchronized String[] getProvinces() {
        // An empty result from bad JSON is still non-null, so the file is not read again.
        if (provinces == null) {
            provinces = toArray(FileUtils.readAssetFile(CrewApp.getAppContext(), "province.json"));
        }
        return provinces;
    }

    static String[] toArray(String json) {
        try {
            JSONArray array = new JSONArray(json);
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.getString(i);
            }
            return items;
        } catch (JSONException e) {
            // Malformed JSON gives an empty array instead of an error.
            return new String[0];
        }
    }
}
