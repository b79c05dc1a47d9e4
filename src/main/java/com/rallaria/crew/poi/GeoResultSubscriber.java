/*
 * Passes the geocode result of a nearby search straight to the search presenter's view callback.
 * Error handling is inherited from SimpleSubscriber.
 */
package com.rallaria.crew.poi;

import com.rallaria.crew.bean.GeoResult;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class GeoResultSubscriber extends SimpleSubscriber {
    final PoiSearchPresenter presenter;

    GeoResultSubscriber(PoiSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object object) {
        onGeoResult((GeoResult) object);
    }

    public void onGeoResult(GeoResult geoResult) {
        presenter.view.onGeoResult(geoResult);
    }
}
