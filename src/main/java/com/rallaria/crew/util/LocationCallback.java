package com.rallaria.crew.util;

/**
 * Receives each fix a LocationHelper request delivers.
 */
public interface LocationCallback {
    void onLocationReceived(CityLocation location);
}
