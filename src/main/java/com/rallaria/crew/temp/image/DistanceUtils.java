/*
 * Scales a distance down by 1000, truncated to two decimals: 12345.6 becomes 12.34.
 */
package com.rallaria.crew.temp.image;

public class DistanceUtils {

    public static float truncateDistance(final double distance) {
        return ((int) (distance / 10) / 100f);
    }
}
