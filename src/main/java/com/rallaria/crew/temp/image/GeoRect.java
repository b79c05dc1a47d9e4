/*
 * Axis-aligned latitude/longitude box; the constructor sorts each coordinate pair with min and
 * max, so corners given in either order yield the same bounds.
 */
package com.rallaria.crew.temp.image;

class GeoRect {


    public GeoRect(double topLeftLatitude, double topLeftLongitude, double bottomRightLatitude, double bottomRightLongitude) {
        minLng = Math.min(topLeftLongitude, bottomRightLongitude);
        maxLat = Math.max(topLeftLatitude, bottomRightLatitude);
        maxLng = Math.max(topLeftLongitude, bottomRightLongitude);
        minLat = Math.min(topLeftLatitude, bottomRightLatitude);
    }

    public double minLat;

    public double minLng;

    public double maxLat;

    public double maxLng;
}
