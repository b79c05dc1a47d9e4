/*
 * Source for fetchMemberChunks: on subscription it emits, in the list's order, the members whose
 * cached User matches the keyword according to TextMatcher.matches.
 */
package com.rallaria.crew.rong.model;

import android.text.TextUtils;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.temp.image.TextMatcher;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FilterMembersOnSubscribe implements Observable.OnSubscribe {
    final CrewChatModelImpl outer;
    final String keyword;
    final List members;

    FilterMembersOnSubscribe(CrewChatModelImpl newViewModel, String text, List inCrew) {
        this.outer = newViewModel;
        this.keyword = text;
        this.members = inCrew;
    }

    @Override
    public void call(Object o) {
        filterByKeyword((Subscriber<? super List<CrewMember>>) o);
    }

    public void filterByKeyword(Subscriber<? super List<CrewMember>> subscriber) {
        // A null or empty keyword emits an empty list at once, without reading any users.
        if (TextUtils.isEmpty(keyword)) {
            subscriber.onNext(new ArrayList<>());
            return;
        }
        // The loop runs over a copy of the list passed in, not the list itself.
        List<CrewMember> members = new ArrayList<>(this.members);
        List<CrewMember> filteredMembers = new ArrayList<>();
        UserDao dao = new UserDao();
        for (CrewMember m : members) {
            // Each member costs one UserDao lookup by uid, and the match is decided on that User
            // rather than on the CrewMember.
            User user = dao.getUser(m.uid);
            if (TextMatcher.matches(user, keyword)) {
                filteredMembers.add(m);
            }
        }
        subscriber.onNext(filteredMembers);
    }
}
