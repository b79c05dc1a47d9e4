/*
 * Final step of loadMembers. It shows the member list, already saved by MembersCacheAction, in the
 * event list view. Errors are shown by BaseMembersSubscriber.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.EventMember;

import java.util.List;

class MembersLoadSubscriber extends BaseMembersSubscriber {
    private final MemberManagePresenter presenter;

    MembersLoadSubscriber(MemberManagePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        showMembers((List<EventMember>) o);
    }

    public void showMembers(List<EventMember> members) {
        presenter.view.showMembers(members);
    }
}
