/*
 * Reports the merged crew to the settings view after an update succeeds. On error it reports null
 * to the view and shows the error message as a toast.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class CrewSaveSubscriber extends SimpleSubscriber{
	final CrewSettingsPresenter presenter;

	CrewSaveSubscriber(CrewSettingsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onNext(Object object) {
		Crew crew = (Crew) object;
		onCrewSaved(crew);
	}

	public void onCrewSaved(Crew crew) {
		presenter.view.onCrewUpdated(crew);
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.onCrewUpdated((Crew) null);
		AppManager.showToast(e.getMessage());
	}
}
