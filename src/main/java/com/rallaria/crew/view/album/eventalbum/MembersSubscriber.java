/*
 * Handles an event detail by collecting its members' uid values and requesting those users, with
 * the result going to a UsersSubscriber that keeps this subscriber as its parent.
 */
package com.rallaria.crew.view.album.eventalbum;

import com.rallaria.crew.bean.EventDetail;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class MembersSubscriber extends SimpleSubscriber {
    final EventAlbumActivity activity;

    MembersSubscriber(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The emitted item is assumed to be an EventDetail; anything else throws
        // ClassCastException here.
        onMembersLoaded((EventDetail) o);
    }

    public void onMembersLoaded(EventDetail eventDetail) {
        LogUtils.logError("onNext/List<User>==>", eventDetail.members.size() + "");
        // With no members, no user request is made.
        if (eventDetail.members.size() > 0) {
            List<Integer> uids =  ListFieldUtils.pluckField(eventDetail.members, "uid", Integer.class);
            new UserPresenter().loadUsers(uids).subscribe(new UsersSubscriber(this));
        }

    }
}
