/*
 * Receives the list of User records that UserPresenter loads for the signed users; onNext casts it
 * and passes it to onUsersLoaded, which does nothing, and errors are dropped, so the screen
 * refreshes through EventBus.
 */
package com.rallaria.crew.view.event_sign;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class SignUsersSubscriber extends SimpleSubscriber {
    final EventSignListActivity activity;

    SignUsersSubscriber(EventSignListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object user) {
        List<User> users = (List<User>) user;
        this.onUsersLoaded(users);
    }

    public void onUsersLoaded(List<User> users) {
    }

    @Override
    public void onError(Throwable e) {
    }

}
