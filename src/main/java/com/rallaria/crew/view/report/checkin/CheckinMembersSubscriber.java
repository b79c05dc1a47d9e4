/*
 * Receives the User list that CheckinListActivity requests after each page: onNext casts its value
 * to a list of User and passes it to showUsers, and errors go to onError.
 */
package com.rallaria.crew.view.report.checkin;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class CheckinMembersSubscriber extends SimpleSubscriber {

    final CheckinListActivity activity;


    CheckinMembersSubscriber(CheckinListActivity activity) {
        this.activity = activity;

    }


    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object o) {
        showUsers((List<User>) o);
    }

    public void showUsers(List<User> users) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
