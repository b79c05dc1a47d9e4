/*
 * Source of the logo upload chain: emits the one file path given at construction, then completes.
 * If delivering the path throws, the exception goes to onError instead of escaping.
 */
package com.rallaria.crew.presenter.crew;

import rx.Observable;
import rx.Subscriber;

class LogoPathOnSubscribe implements Observable.OnSubscribe {
	final CrewSettingsPresenter presenter;
	final String path;

	LogoPathOnSubscribe(CrewSettingsPresenter presenter, String path) {
		this.presenter = presenter;
		this.path = path;
	}

	@Override
	public void call(Object object) {
		Subscriber<? super String> subscriber = (Subscriber<? super String>) object;
		emitPath(subscriber);
	}

	public void emitPath(Subscriber<? super String> subscriber) {
		try {
			subscriber.onNext(path);
			subscriber.onCompleted();
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
}
