package com.rallaria.crew.presenter.eventdetail;

import com.rallaria.crew.bean.EventDetail;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class DetailSubscriber extends SimpleSubscriber {
    final EventDetailPresenter presenter;

    DetailSubscriber(EventDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        onDetailLoaded((EventDetail) result);
    }

    public void onDetailLoaded(EventDetail detail) {
        presenter.eventDetailView.showEventDetail(detail);
    }

    /**
     * A failed load keeps the view's cached data; the view is told so it can drop its loading
     * overlay.
     */
    @Override
    public void onError(Throwable e) {
        presenter.eventDetailView.showDetailError(e.getMessage());
    }

}
