/*
 * RxJava subscriber whose completion and error handlers do nothing; subclasses implement onNext.
 */
package com.rallaria.crew.temp.subscriber;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
    }

}
