/*
 * Observer base with empty completion and error handlers, leaving subclasses only onNext.
 */
package com.rallaria.crew.temp.listener;

import rx.Observer;

/**
 * Description: 简单的Observer.只关注最终结果
 */
public abstract class SimpleObserver<T> implements Observer<T>{
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
