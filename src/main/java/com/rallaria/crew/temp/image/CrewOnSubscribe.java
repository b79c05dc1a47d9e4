/*
 * Emits the single Crew it holds and then completes, starting the chain built by
 * ImageUtils.loadCrewFace; an exception thrown downstream during either call goes to onError.
 */
package com.rallaria.crew.temp.image;

import com.rallaria.crew.bean.Crew;

import rx.Observable;
import rx.Subscriber;

final class CrewOnSubscribe implements Observable.OnSubscribe<Crew> {

	final Crew crew;

	CrewOnSubscribe(Crew crew) {
		this.crew = crew;
	}

	@Override
	public void call(Subscriber<? super Crew> subscriber) {
		emitCrew(subscriber);
	}

	public void emitCrew(Subscriber<? super Crew> subscriber) {

		try {
			subscriber.onNext(crew);
			subscriber.onCompleted();
		} catch (Exception e) {
			subscriber.onError(e);
		}

	}
}
