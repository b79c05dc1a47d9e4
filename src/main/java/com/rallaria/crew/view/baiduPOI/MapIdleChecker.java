/*
 * Polls every two seconds whether the map has rested after a touch, and if so looks up the place
 * and nearby POIs at the map centre.
 */
package com.rallaria.crew.view.baiduPOI;

import com.baidu.mapapi.model.LatLng;

class MapIdleChecker implements Runnable {
    final MapPOIActivity activity;

    MapIdleChecker(MapPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing())
            return;
        // Example: touched at t, checks at t+4000 wait and at t+6000 fire; zeroing lastTouchTime
        // makes one drag trigger one lookup.
        if (activity.lastTouchTime != 0 && System.currentTimeMillis() - activity.lastTouchTime > 5000) {
            activity.lastTouchTime = 0;
            LatLng mapCenter = activity.mapView.getMap().getMapStatus().target;
            activity.focusLocation(mapCenter);
        }
        // Rescheduling stops once the activity is finishing.
        activity.handler.postDelayed(this, 2000); //每隔两秒执行一次runnable.
    }
}
