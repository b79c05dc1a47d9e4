/*
 * Hands crew search results or failures to the presenter's CrewCompareCallback, and passes back
 * with each one the keyword that produced it.
 */
package com.rallaria.crew.presenter.home.datacompare;

import com.rallaria.crew.bean.Crew;

import java.util.List;

import rx.Subscriber;

class CrewListSubscriber extends Subscriber<List<Crew>> {
    final DataComparePresenter presenter;
    final String keyword;

    CrewListSubscriber(DataComparePresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void onNext(List<Crew> crews) {
        showCrews(crews);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        presenter.crewListView.onError(e, keyword);
    }

    public void showCrews(List<Crew> crews) {
        presenter.crewListView.onCrewsLoaded(crews, keyword);
    }
}
