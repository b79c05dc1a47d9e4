/*
 * Receives the crew-info response that CrewDetailPresenter.loadCrew requests and delivers it on
 * the main thread. A non-null crew is saved to CrewCache, then passed to the view if one is
 * attached.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class CrewLoadSubscriber extends SimpleSubscriber {
    final CrewDetailPresenter presenter;

    CrewLoadSubscriber(CrewDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object object) {
        onCrewLoaded((Crew) object);

    }

    public void onCrewLoaded(Crew crew){
        // A null crew is dropped: nothing is cached and the view is not called.
        if (crew != null) {
            new CrewCache().saveCrew(crew);
            // The cache is written even when no view is attached.
            if (presenter.view != null) {
                presenter.view.onCrewLoaded(crew);
            }
        }
    }

}
