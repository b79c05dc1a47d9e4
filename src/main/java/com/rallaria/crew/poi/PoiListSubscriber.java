/*
 * Passes the place list from a keyword search straight to the search presenter's view callback.
 * Error handling is inherited from SimpleSubscriber.
 */
package com.rallaria.crew.poi;

import com.rallaria.crew.bean.Poi;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class PoiListSubscriber extends SimpleSubscriber {
    final PoiSearchPresenter presenter;

    PoiListSubscriber(PoiSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object object) {
        onPoiList((List<Poi>) object);
    }

    public void onPoiList(List<Poi> poiList) {
        presenter.view.onPoiList(poiList);
    }

}
