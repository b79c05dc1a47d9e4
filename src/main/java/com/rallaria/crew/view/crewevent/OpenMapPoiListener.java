/*
 * Starts the map point picker for the event's place and prefills the current location name and
 * coordinates when they are present. The result comes back to the activity under request code 1.
 */
package com.rallaria.crew.view.crewevent;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.view.baiduPOI.MapPOIActivity;

/**
 * 打开地图选点
 */
class OpenMapPoiListener implements View.OnClickListener {
    final EventCreateEditActivity activity;
    final CrewEvent event;

    OpenMapPoiListener(EventCreateEditActivity activity, CrewEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MapPOIActivity.class);
        intent.putExtra("FLAG_FROM_CHAT", false);
        if (!TextUtils.isEmpty(event.location)) {
            intent.putExtra("ADDRESS_NAME", event.location);
        }
        // Coordinates are sent only when both are positive, so a zero or negative lat or lng opens
        // the picker without a preset point.
        if (event.lat > 0 && event.lng > 0) {
            intent.putExtra("latitude", event.lat);
            intent.putExtra("longitude", event.lng);
        }
        activity.startActivityForResult(intent, 1);
    }

}
