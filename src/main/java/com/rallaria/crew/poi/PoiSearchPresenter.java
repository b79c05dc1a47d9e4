/*
 * Runs place lookups through a Baidu map service and reports the results to a GeoCallback on the
 * Android main thread. It supports a geocode request around a coordinate and a keyword search
 * within a region. The subscribers read the package-visible view field.
 */
package com.rallaria.crew.poi;

import com.rallaria.crew.http.client.BaiduMapClient;
import com.rallaria.crew.model.map.MapService;
import com.rallaria.crew.view.baiduPOI.GeoCallback;

import rx.android.schedulers.AndroidSchedulers;

public class PoiSearchPresenter {
  GeoCallback view;
  MapService poiApi;

  public PoiSearchPresenter(GeoCallback view) {
      this.view = view;
      poiApi = new BaiduMapClient().createService(MapService.class);
  }

  public void searchNearbyPoi(double lat, double lng, int pageIndex){
      // Builds the location as "lat,lng", so 31.2 and 121.5 give "31.2,121.5".
      String location = lat + "," + lng;
      poiApi.geocode(location, pageIndex)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new GeoResultSubscriber(this));
  }

  public void searchPoi(String query, String region, int pageSize, int pageIndex, int scope) {
      poiApi.searchPlaces(query, region, pageSize, pageIndex, scope)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new PoiListSubscriber(this));
  }

}
