/*
 * Saves each page of event members loaded by loadMembers into the EventMemberDao on the IO
 * scheduler. The key is the value passed as keyword, which loadMembers supplies as the event id.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.EventMember;

import java.util.List;

import rx.functions.Action1;

class MembersCacheAction implements Action1 {

    final MemberManagePresenter presenter;
    final private String keyword;

    MembersCacheAction(MemberManagePresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void call(Object o) {
        cacheMembers((List<EventMember>) o);
    }

    public void cacheMembers(List<EventMember> data) {
        presenter.memberCache.saveUsers(data, keyword);
    }


}
