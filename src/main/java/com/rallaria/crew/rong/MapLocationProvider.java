/*
 * Opens MapPOIActivity, flagged as coming from chat, when Rong asks for a location, and hands
 * Rong's LocationCallback to that activity through a static setter.
 */
package com.rallaria.crew.rong;

import android.content.Context;
import android.content.Intent;

import com.rallaria.crew.view.baiduPOI.MapPOIActivity;

import io.rong.imkit.RongIM.LocationProvider;
import io.rong.imkit.RongIM.LocationProvider.LocationCallback;

final class MapLocationProvider implements LocationProvider {
    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
        Intent intent = new Intent(context, MapPOIActivity.class);
        intent.putExtra("FLAG_FROM_CHAT", true);
        // NEW_TASK is required because the supplied context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        MapPOIActivity.setLocationCallback(callback);
    }
}
