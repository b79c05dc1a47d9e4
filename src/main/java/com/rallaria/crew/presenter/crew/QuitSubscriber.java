/*
 * After the quit request succeeds, appends an empty crew state and tells the settings view which
 * crew was left. Failures fall to SimpleSubscriber's error handling.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class QuitSubscriber extends SimpleSubscriber{
	final QuitDialogCallback parent;

	QuitSubscriber(QuitDialogCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onNext(Object object) {
		String response = (String) object;
		onQuitSuccess(response);
	}

	public void onQuitSuccess(String response) {
		new CrewStateDao().appendState(CrewStateDao.emptyState());
		parent.presenter.view.onQuitResult(parent.crewId);
	}
}
