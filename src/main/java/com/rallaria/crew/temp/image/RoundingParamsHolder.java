/*
 * Pairs a Fresco RoundingParams with a radius; the fields are package-private with no setters, so
 * only code in this package can assign them.
 */
package com.rallaria.crew.temp.image;

import com.facebook.drawee.generic.RoundingParams;

public class RoundingParamsHolder {

    RoundingParams roundingParams;
    int radius;

    public int getRadius() {
        return radius;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }
}
