// Stand-in for the Baidu Map SDK: com.baidu.mapapi.map.MapStatusUpdate. A change of centre and,
// optionally, zoom, made by MapStatusUpdateFactory and applied by BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    /** NaN keeps the current zoom. */
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
