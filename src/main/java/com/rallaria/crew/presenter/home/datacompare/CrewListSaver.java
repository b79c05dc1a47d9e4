/*
 * Writes each crew list from a search into the presenter's crew cache as a side step of the
 * stream; loadCrews runs this on the computation scheduler.
 */
package com.rallaria.crew.presenter.home.datacompare;

import com.rallaria.crew.bean.Crew;

import java.util.List;

import rx.functions.Action1;

class CrewListSaver implements Action1<List<Crew>> {
    final DataComparePresenter presenter;

    CrewListSaver(DataComparePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<Crew> crews) {
        saveCrews(crews);
    }

    public void saveCrews(List<Crew> crews) {
        presenter.crewStore.saveCrews(crews);
    }
}
