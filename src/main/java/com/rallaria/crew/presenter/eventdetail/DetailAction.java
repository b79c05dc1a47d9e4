/*
 * Hands a loaded event detail to the presenter's applyDetail, so both caches are written before
 * the switch to the main thread.
 */
package com.rallaria.crew.presenter.eventdetail;

import com.rallaria.crew.bean.EventDetail;

import rx.functions.Action1;

class DetailAction implements Action1 {

    final EventDetailPresenter presenter;

    DetailAction(EventDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object result) {
        applyDetail((EventDetail) result);
    }

    public void applyDetail(EventDetail detail) {
        presenter.applyDetail(detail);
    }
}
