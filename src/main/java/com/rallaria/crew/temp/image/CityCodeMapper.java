/*
 * Maps one city code to another through a JSON table read from a bundled asset. The table is
 * parsed on the first call and kept in a static field. The input number, as a string, is the
 * lookup key.
 */
package com.rallaria.crew.temp.image;

import com.rallaria.crew.CrewApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Converts offline map city codes from BaiduMap to GaoDeMap
 */
public class CityCodeMapper {

    private static JSONObject cityCodes = null;

    private static List<CityCodeMapper> instances = new ArrayList<>();

    public static int getCityCode(int bdCityCode) {
        if (cityCodes == null) {
            String jsonStr = FileUtils.readAssetFile(CrewApp.getAppContext(), "bd_to_gd_cityCode.json");
            try {
                cityCodes = new JSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int gdCityCode = 0;
        try {
            // A missing key, a non-integer value or a null table after a failed parse all throw
            // here and leave the result 0. A failed parse is tried again on the next call.
            gdCityCode = cityCodes.getInt(bdCityCode + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gdCityCode;
    }
}
