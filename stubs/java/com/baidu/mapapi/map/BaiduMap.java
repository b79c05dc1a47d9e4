// Stand-in for the Baidu Map SDK: com.baidu.mapapi.map.BaiduMap. The map state in memory (status,
// overlays, my-location data) and the touch listener, written from the project's callers
// (MapPOIActivity, LocationResetListener, MapIdleChecker). Status updates apply at once.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    /** Web Mercator metres per pixel at zoom level 0 on the equator. */
    private static final double METRES_PER_PIXEL_Z0 = 156543.03392;
    private static final double METRES_PER_DEGREE = 111320.0;

    /** Before any update the map shows central Beijing at level 12. */
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403694), 12f);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MyLocationData locationData;
    private OnMapTouchListener touchListener;

    BaiduMap() {
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    void clear() {
        overlays.clear();
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /**
     * Moves the centre against a finger drag of (dx, dy) density-independent pixels: dragging right
     * shows what lies to the west, dragging down what lies to the north.
     */
    void panBy(float dx, float dy) {
        LatLng c = status.target;
        double metresPerPixel = METRES_PER_PIXEL_Z0 * Math.cos(Math.toRadians(c.latitude))
                / Math.pow(2, status.zoom);
        double lat = c.latitude + dy * metresPerPixel / METRES_PER_DEGREE;
        double lng = c.longitude - dx * metresPerPixel
                / (METRES_PER_DEGREE * Math.cos(Math.toRadians(c.latitude)));
        status = new MapStatus(new LatLng(Math.max(-85, Math.min(85, lat)), lng), status.zoom);
    }
}
