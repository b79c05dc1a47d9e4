/*
 * Saves each fetched notice list into the presenter's store as a side step of the load stream,
 * tagged with the request's maxId and crew id.
 */
package com.rallaria.crew.presenter.home.crewnotice;

import com.rallaria.crew.bean.CrewMsgboard;

import java.util.List;

import rx.functions.Action1;

class NoticeCacheAction implements Action1<List<CrewMsgboard>> {
    final CrewNoticePresenter presenter;

    final int maxId;

    final int crewId;
    NoticeCacheAction(CrewNoticePresenter presenter, int maxId, int crewId) {
        this.presenter = presenter;
        this.maxId = maxId;
        this.crewId = crewId;
    }

    @Override
    public void call(List<CrewMsgboard> crewMsgboards) {
        cacheNotices(crewMsgboards);
    }

    public void cacheNotices(List<CrewMsgboard> crewMsgboards) {
        // Both values are set on the shared store before saving, so each load overwrites the
        // previous ones; an empty list still updates them.
        presenter.msgboardStore.setMaxMsgId(maxId);
        presenter.msgboardStore.setCrewId(crewId);
        presenter.msgboardStore.saveBoardItems(crewMsgboards);
    }
}
