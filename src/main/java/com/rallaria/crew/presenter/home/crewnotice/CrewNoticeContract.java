/*
 * Notice board operations: fetch a crew's notices from a maxId, post one, read the local cache,
 * and mark all read.
 */
package com.rallaria.crew.presenter.home.crewnotice;

import com.rallaria.crew.bean.CrewMsgboard;

import java.util.List;

public interface CrewNoticeContract {

    void loadNotices(int crewId, int maxId);

    void sendNotice(int crewId, String str);

    List<CrewMsgboard> getCachedNotices();
    void clearNotices();

}
