/*
 * Casts each emitted value to a list of users and passes it to loadUsers, whose body is empty;
 * errors are dropped.
 */
package com.rallaria.crew.view.eventdetail;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class UserListSubscriber extends SimpleSubscriber {
    final CrewEventDetailActivity activity;

    UserListSubscriber(CrewEventDetailActivity crewEventDetailActivity) {
        super();
        activity = crewEventDetailActivity;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object obj) {
        // A value that is not a List fails this cast with a ClassCastException.
        loadUsers((List)obj);
    }

    public void loadUsers(List<User> list) {
    }
}
