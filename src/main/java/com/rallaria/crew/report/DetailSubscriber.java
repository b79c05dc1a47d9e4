/*
 * Receives on the main thread the detail fetched by ReportPresenter.loadDetail and hands it to the
 * presenter's view through onDetailSelected. Other callbacks keep the SimpleSubscriber behaviour.
 */
package com.rallaria.crew.report;

import com.rallaria.crew.bean.ReportDetail;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class DetailSubscriber extends SimpleSubscriber<ReportDetail> {
    final ReportPresenter presenter;

    DetailSubscriber(ReportPresenter reportPresenter) {
        presenter = reportPresenter;
    }

    @Override
    public void onNext(ReportDetail result) {
        handleDetail(result);
    }

    public void handleDetail(ReportDetail result) {
        presenter.view.onDetailSelected(result);
    }
}
