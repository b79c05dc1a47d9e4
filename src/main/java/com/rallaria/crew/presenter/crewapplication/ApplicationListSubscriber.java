/*
 * Final step of loadApplications. On the main thread it passes the fetched list to the view, and
 * does nothing when no view is attached.
 */
package com.rallaria.crew.presenter.crewapplication;

import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class ApplicationListSubscriber extends SimpleSubscriber {
    final CrewApplicationPresenterImpl presenter;

    ApplicationListSubscriber(CrewApplicationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object list) {
        showList((List<CrewApplication>) list);

    }

    public void showList(List<CrewApplication> list) {
        if (this.presenter.view != null) {
            presenter.view.onApplicationsLoaded(list);
        }
    }

}
