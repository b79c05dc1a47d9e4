/*
 * Tests whether a latitude/longitude pair lies in at least one included rectangle and in no
 * excluded rectangle. Containment is inclusive on all four edges.
 */
package com.rallaria.crew.temp.image;

public class GeoBoundsChecker {
    private static GeoRect[] includedRects = new GeoRect[]{
            new GeoRect(49.2204, 79.4462, 42.8899, 96.3300),
            new GeoRect(54.1415, 109.6872, 39.3742, 135.0002),
            new GeoRect(42.8899, 73.1246, 29.5297, 124.143255),
            new GeoRect(29.5297, 82.9684, 26.7186, 97.0352),
            new GeoRect(29.5297, 97.0253, 20.414096, 124.367395),
            new GeoRect(20.414096, 107.975793, 17.871542, 111.744104),
    };

    private static GeoRect[] excludedRects = new GeoRect[]{
            new GeoRect(25.398623, 119.921265, 21.785006, 122.497559),
            new GeoRect(22.284, 101.8652, 20.0988, 106.665),
            new GeoRect(21.5422, 106.4525, 20.4878, 108.051),
            new GeoRect(55.8175, 109.0323, 50.3257, 119.127),
            new GeoRect(55.8175, 127.4568, 49.5574, 137.0227),
            new GeoRect(44.8922, 131.2662, 42.5692, 137.0227)
    };


    /**
     * latlng : 纬度 latitude ， 经度 longitude。 latlng[0]是纬度，latlng[1]是经度
     *
     * @param wgsLatLng
     * @return 在包含区域内且不在排除区域内时为 true
     */
    public static boolean isInRegion(double[] wgsLatLng) {
        // (30.0, 100.0) misses the first two included rectangles and falls in the third (latitude
        // 29.53–42.89, longitude 73.12–124.14). It is in no excluded rectangle, so the result is
        // true; a point in no included rectangle is false without checking exclusions.
        for (int i = 0; i < includedRects.length; i++) {
            if (rectContains(includedRects[i], wgsLatLng)) {
                for (int j = 0; j < excludedRects.length; j++) {

                    if (rectContains(excludedRects[j], wgsLatLng)) {
                        return false;
                    }

                }
                return true;
            }
        }

        return false;
    }


    public static boolean rectContains(GeoRect rect, double[] latlng) {
        // latlng[0] is latitude and latlng[1] longitude; an array shorter than 2 throws
        // ArrayIndexOutOfBoundsException.
        return rect.minLng <= latlng[1] && rect.maxLng >= latlng[1] &&
                rect.maxLat >= latlng[0] && rect.minLat <= latlng[0];
    }
}
