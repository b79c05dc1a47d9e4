/*
 * Starts the preparePhotoAsync chain with the path as its only item.
 */
package com.rallaria.crew.temp.image;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the path once and then calls onCompleted, or onError if emitting fails.
 */
final class PathOnSubscribe implements Observable.OnSubscribe<Object> {

	final String path;

	PathOnSubscribe(String path) {
		this.path = path;
	}

	@Override
	public void call(Subscriber<? super Object> subscriber) {
		emitPath(subscriber);
	}

	public void emitPath(Subscriber<? super Object> subscriber) {

		try {

			// A downstream failure from onNext, including a VirtualMachineError, is wrapped in a
			// new Throwable and onCompleted is skipped.
			subscriber.onNext(path);

		} catch (Exception e) {
			subscriber.onError(new Throwable(e));
			return;
		} catch (VirtualMachineError e2) {
			subscriber.onError(new Throwable(e2));
			return;
		}

		subscriber.onCompleted();

	}

}
