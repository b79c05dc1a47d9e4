/*
 * Routes the result of posting a notice to the presenter's CrewMsgboardView.
 */
package com.rallaria.crew.presenter.home.crewnotice;

import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class NoticeSubscriber extends SimpleSubscriber<CrewMsgboard> {
    final CrewNoticePresenter presenter;

    NoticeSubscriber(CrewNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(CrewMsgboard crewMsgboard) {
        showNotice(crewMsgboard);
    }

    public void showNotice(CrewMsgboard crewMsgboard) {
        presenter.crewView.onMsgboardLoaded(crewMsgboard);
    }

    @Override
    public void onCompleted() {
        presenter.crewView.showEmpty();
    }

    @Override
    public void onError(Throwable e) {
        presenter.crewView.onRefresh();
    }
}
