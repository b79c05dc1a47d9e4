package com.rallaria.crew.util;

/**
 * A location fix as the app uses it: province and city names, the city code, and WGS84
 * coordinates. The names are public because a fallback fills them from the user's profile.
 */
public class CityLocation {
    public String province;
    public String city;
    int cityCode;
    double latitude;
    double longitude;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
