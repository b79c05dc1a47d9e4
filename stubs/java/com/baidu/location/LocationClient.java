// Stand-in for the Baidu Location SDK: com.baidu.location.LocationClient. A location device whose
// position comes from the JVM system property "crew.location", written from the project's callers
// (MapPOIActivity, the LocationHelper wrapper).
//
//   -Dcrew.location=lat,lng[,province,city,district,cityCode,address]
//
// e.g. "39.915,116.404,北京市,北京市,东城区,131,北京市东城区东长安街". The coordinates are handed
// over as given, in whatever system the option asked for. The property is read at each fix. Set, a
// fix has locType 161 (network); unset, locType 62 with no position. Address parts are filled only
// when the option asked for an address. Fixes reach the listeners on the main looper: one after
// start(), one per requestLocation(), and one every scan span (>= 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String PROPERTY = "crew.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable periodicFix = new Fix(true);

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(periodicFix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one extra fix; does nothing before start(). */
    public void requestLocation() {
        if (started) {
            handler.post(new Fix(false));
        }
    }

    BDLocation readLocation() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().length() == 0) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE,
                    Double.MIN_VALUE, null, null, null, null, null);
        }
        // The address is last and may itself hold commas.
        String[] parts = value.split(",", 7);
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        if (!option.isNeedAddress) {
            return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, null, null, null, null, null);
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, part(parts, 2), part(parts, 3),
                part(parts, 4), part(parts, 5), part(parts, 6));
    }

    private static String part(String[] parts, int index) {
        if (index >= parts.length || parts[index].trim().length() == 0) {
            return null;
        }
        return parts[index].trim();
    }

    /** Delivers one fix to every listener; the periodic one posts itself again. */
    private class Fix implements Runnable {
        private final boolean repeat;

        Fix(boolean repeat) {
            this.repeat = repeat;
        }

        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (repeat && started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    }
}
