/*
 * Subscriber bound to the list fragment for the user lookup started in submitMembers. onNext casts
 * the emitted value to a User list and passes it to onUsersLoaded, and the empty onError swallows
 * errors.
 */
package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class MembersSubscriber extends SimpleSubscriber {
    final CrewMemberBaseListFragment fragment;

    MembersSubscriber(CrewMemberBaseListFragment fragment) {
        this.fragment = fragment;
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
