/*
 * Receives a list of users and forwards it to the view held by its GroupMemberSyncer.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class UserListSubscriber extends SimpleSubscriber {
    final GroupMemberSyncer outer;

    UserListSubscriber(GroupMemberSyncer outer) {
        this.outer = outer;
    }

    @Override
    public void onNext(Object o) {
        // The raw SimpleSubscriber casts each item, so anything that is not a List fails here.
        showUsers((List<User>) o);
    }

    public void showUsers(List<User> users) {
        outer.view.showUsers(users);
    }

    @Override
    public void onError(Throwable e) {

    }
}
