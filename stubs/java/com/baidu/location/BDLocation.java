// Stand-in for the Baidu Location SDK: com.baidu.location.BDLocation. One location fix, made by
// LocationClient from the "crew.location" setting. Written from the project's callers
// (MapPOIActivity, and the LocationHelper wrapper that fills util.CityLocation).
package com.baidu.location;

public class BDLocation {
    /** A fix from the network (here: from the crew.location setting). */
    public static final int TypeNetWorkLocation = 161;
    /** No basis for a fix (here: the crew.location setting is unset). */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String cityCode;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, String province, String city,
               String district, String cityCode, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
