/*
 * Click handler for the reset button that puts the map back on the last device fix. With no fix
 * yet (lastLocation null, as when the screen opened from intent coordinates), the click does
 * nothing.
 */
package com.rallaria.crew.view.baiduPOI;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

//刷新当前位置
class LocationResetListener implements View.OnClickListener {
    final MapPOIActivity activity;

    LocationResetListener(MapPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.lastLocation != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(activity.lastLocation.getLatitude()).longitude(activity.lastLocation.getLongitude())
                    .build();
            // Moves the location dot and pans without changing zoom, unlike the first fix, which
            // zooms to 18.
            activity.mapView.getMap().setMyLocationData(locData);
            activity.mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(
                    new LatLng(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude())
            ));
        }
    }
}
