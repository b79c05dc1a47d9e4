package com.rallaria.crew.temp.image;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the path once and then calls onCompleted in every case.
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

			subscriber.onNext(path);

		} catch (Exception e) {
			// VirtualMachineError covers OutOfMemoryError from decoding, so it also reaches
			// onError wrapped.
			subscriber.onError(new Throwable(e));
		} catch (VirtualMachineError e2) {
			subscriber.onError(new Throwable(e2));
		}

		subscriber.onCompleted();

	}

}
