/*
 * Runs in doOnNext on the IO thread for loadApplications. It saves the fetched list to the local
 * store, then posts EmptyHolder before the list moves on to the main thread.
 */
package com.rallaria.crew.presenter.crewapplication;

import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.event.EmptyHolder;

import java.util.List;

import rx.functions.Action1;

class ApplicationListNotifier implements Action1 {
    final CrewApplicationPresenterImpl presenter;

    ApplicationListNotifier(CrewApplicationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object list) {
        saveAndNotify((List<CrewApplication>) list);
    }

    public void saveAndNotify(List<CrewApplication> list) {
        presenter.localStore.saveApplications(list);
        presenter.eventBus.post(new EmptyHolder());
    }

}
