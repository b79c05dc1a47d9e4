/*
 * Parses the bundled city map once, then returns the JSON array stored under the province name.
 */
package com.rallaria.crew.temp.image;

import com.rallaria.crew.CrewApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cities of a province, from assets/city.json.
 */
public class RegionUtils {

    private static JSONObject cities;

    public static synchronized String[] getCities(String province) {
        try {
            if (cities == null) {
                cities = new JSONObject(FileUtils.readAssetFile(CrewApp.getAppContext(), "city.json"));
            }
        } catch (JSONException e) {
            // cities stays null here, so the next call parses the file again.
            return new String[0];
        }
        // An unknown province falls back to "[]", which gives an empty array.
        return ProvinceData.toArray(cities.optString(province, "[]"));
    }
}
