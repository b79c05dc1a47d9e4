/*
 * Completes the server's reply to a posted notice with the sent content, the crew and the sender,
 * then stores it before it is passed on.
 */
package com.rallaria.crew.presenter.home.crewnotice;

import com.rallaria.crew.bean.CrewMsgboard;

import rx.functions.Action1;

class NoticeFillAction implements Action1<CrewMsgboard> {
    final CrewNoticePresenter presenter;
    final String content;
    final int crewId;

    NoticeFillAction(CrewNoticePresenter presenter, String content, int crewId) {
        this.presenter=presenter;
        this.content=content;
        this.crewId=crewId;
    }

    @Override
    public void call(CrewMsgboard crewMsgboard) {
        fillNotice(crewMsgboard);
    }

    // the posted message is stored locally as already read
    public void fillNotice(CrewMsgboard crewMsgboard) {
        // The object is changed in place, so NoticeSubscriber later receives these filled values
        // too; uid is 0 if the presenter was built with a NoticeListView.
        crewMsgboard.setContent(content);
        crewMsgboard.setCrewid(crewId);
        crewMsgboard.setUid(presenter.uid);
        crewMsgboard.setHasRead(1);
        presenter.msgboardStore.saveBoardMessage(crewMsgboard);
    }
}
