/*
 * Receives what the profile request started by the activity emits. Each item is cast to a list of
 * users and handed to onUsersLoaded, and errors go to onError.
 */
package com.rallaria.crew.view.crew_application;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class UserListSubscriber extends SimpleSubscriber {

    final CrewApplicationListActivity activity;

    UserListSubscriber(CrewApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The cast is unchecked; an item of another type fails here with ClassCastException.
        onUsersLoaded((List<User>) o);
    }

    public void onUsersLoaded(List<User> users) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
