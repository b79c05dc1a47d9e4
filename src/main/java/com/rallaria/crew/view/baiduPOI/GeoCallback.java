/*
 * Callback pair: one delivers an address lookup result, the other a POI list.
 */
package com.rallaria.crew.view.baiduPOI;

import com.rallaria.crew.bean.GeoResult;
import com.rallaria.crew.bean.Poi;

import java.util.List;

public interface GeoCallback {
    void onGeoResult(GeoResult geoResult);
    void onPoiList(List<Poi> poiList);
}
