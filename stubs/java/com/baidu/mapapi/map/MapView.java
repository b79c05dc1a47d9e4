// Stand-in for the Baidu Map SDK: com.baidu.mapapi.map.MapView. A plain FrameLayout that holds a
// BaiduMap kept in memory. Written from the project's callers (MapPOIActivity and its listeners).
// Nothing is drawn; a touch goes to the map's touch listener and a drag pans the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no controls, so there is nothing to show or hide. */
    public void showScaleControl(boolean show) {
    }

    /** The stand-in draws no controls, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** No rendering engine to pause. */
    public void onPause() {
    }

    /** No rendering engine to resume. */
    public void onResume() {
    }

    /** Drops the overlays the map held. */
    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float density = getResources().getDisplayMetrics().density;
                map.panBy((event.getX() - lastX) / density, (event.getY() - lastY) / density);
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
