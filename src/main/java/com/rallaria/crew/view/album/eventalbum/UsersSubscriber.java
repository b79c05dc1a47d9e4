/*
 * Receives the users requested by a MembersSubscriber; onNext casts the emitted object to a list
 * of User and hands it to onUsersLoaded, and onError replaces the inherited error handling.
 */
package com.rallaria.crew.view.album.eventalbum;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class UsersSubscriber extends SimpleSubscriber {
    final MembersSubscriber parent;

    UsersSubscriber(MembersSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(Object o) {
        onUsersLoaded((List<User>) o);
    }

    public void onUsersLoaded(List<User> users) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
