// Stand-in for the Baidu Map SDK: com.baidu.mapapi.map.MapStatus. The map's centre and zoom level,
// written from the project's caller (MapIdleChecker reads target).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
