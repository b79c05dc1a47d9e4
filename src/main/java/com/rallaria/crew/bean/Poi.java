/*
 * Holds a place's name, address and an optional coordinate. The lat/lng accessors hide whether
 * location exists: they read 0 when it is null and create it on the first set.
 */
package com.rallaria.crew.bean;

/**
 * A place from the map's place search or reverse geocoding.
 */
public class Poi {

    public String name = "";
    public String address = "";
    public Location location;

    public Poi() {
    }

    /**
     * Builds a new Location through setLat/setLng instead of sharing copy's, so changing one Poi's
     * point leaves the other's alone; a copy without a location stays without one.
     */
    public Poi(Poi copy) {
        name = copy.name;
        address = copy.address;
        if (copy.location != null) {
            setLat(copy.location.lat);
            setLng(copy.location.lng);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return location == null ? 0 : location.lat;
    }

    public void setLat(double lat) {
        if (location == null) {
            location = new Location();
        }
        location.setLat(lat);
    }

    public double getLng() {
        return location == null ? 0 : location.lng;
    }

    public void setLng(double lng) {
        if (location == null) {
            location = new Location();
        }
        location.setLng(lng);
    }

    /**
     * Baidu's point: latitude and longitude (bd09).
     */
    public class Location {
        public double lat;
        public double lng;

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
