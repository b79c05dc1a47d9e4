package com.rallaria.crew.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rallaria.crew.temp.image.CityCodeMapper;
import com.rallaria.crew.temp.image.CoordinateTransform;

/**
 * Wraps the Baidu location client. Fixes are asked for in BD09 and handed on in WGS84, the system
 * the map picker returns, so they compare with event and sign-in places. Failed fixes are dropped;
 * the client keeps trying at its scan span until stopLocation().
 */
public class LocationHelper implements BDLocationListener {

    private LocationClient client;
    private LocationCallback callback;

    /**
     * Asks for a single fix.
     */
    public void requestLocation(Context context, boolean needAddress, LocationCallback callback) {
        requestLocation(context, needAddress, 0, callback);
    }

    /**
     * scanSpan is the interval in ms between fixes; below 1000 only one fix is made. Any earlier
     * request of this helper is stopped first.
     */
    public void requestLocation(Context context, boolean needAddress, double scanSpan, LocationCallback callback) {
        stopLocation();
        this.callback = callback;
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan((int) scanSpan);
        option.setIsNeedAddress(needAddress);
        client = new LocationClient(context);
        client.setLocOption(option);
        client.registerLocationListener(this);
        client.start();
    }

    public void stopLocation() {
        if (client != null) {
            client.unRegisterLocationListener(this);
            client.stop();
            client = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null || callback == null || !isFix(bdLocation.getLocType())) {
            return;
        }
        float[] wgs84 = CoordinateTransform.bd09ToWgs84((float) bdLocation.getLatitude(), (float) bdLocation.getLongitude());
        CityLocation location = new CityLocation();
        location.latitude = wgs84[0];
        location.longitude = wgs84[1];
        location.province = bdLocation.getProvince();
        location.city = bdLocation.getCity();
        // Baidu's city code, mapped like the event's province_city_code.
        if (!TextUtils.isEmpty(bdLocation.getCityCode())) {
            try {
                location.cityCode = CityCodeMapper.getCityCode(Integer.parseInt(bdLocation.getCityCode()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        callback.onLocationReceived(location);
    }

    /**
     * Baidu location types that carry a position: 61 GPS, 65 cache, 66 offline, 161 network.
     */
    private static boolean isFix(int locType) {
        return locType == 61 || locType == 65 || locType == 66 || locType == BDLocation.TypeNetWorkLocation;
    }
}
