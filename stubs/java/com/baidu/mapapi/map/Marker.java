// Stand-in for the Baidu Map SDK: com.baidu.mapapi.map.Marker. A point overlay kept in memory,
// written from the project's callers (MapPOIActivity.placeMarker).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorX;
    private final float anchorY;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY) {
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
