/*
 * Loads and posts crew notice-board messages through a remote API. Results are cached in a local
 * store built for the signed-in user before they reach the view on the main thread. Each
 * constructor serves one kind of view. The CrewMsgboardView constructor fits sendNotice, whose
 * subscriber writes to crewView. The NoticeListView constructor fits loadNotices, whose subscriber
 * writes to noticeView. The helper action and subscriber classes read the package-private fields
 * directly.
 */
package com.rallaria.crew.presenter.home.crewnotice;

import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewMsgboardDao;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.crew.msgboard.CrewMsgboardApi;
import com.rallaria.crew.view.crew.CrewMsgboardView;
import com.rallaria.crew.view.home.crewnotice.NoticeListView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CrewNoticePresenter implements CrewNoticeContract {

    CrewMsgboardView crewView;

    NoticeListView noticeView;

    private CrewMsgboardApi msgboardApi;

    int uid;

    CrewMsgboardDao msgboardStore;


    public CrewNoticePresenter(CrewMsgboardView crewView) {
        this.crewView = crewView;

        msgboardApi = new ProdCrewClient().createService(CrewMsgboardApi.class);
        // The store is created for the signed-in user's uid, and uid is kept for stamping posted
        // notices.
        msgboardStore = new CrewMsgboardDao(MyInfoDao.getMyInfo().uid);
        uid = MyInfoDao.getMyInfo().getUid();
    }


    /**
     * Only noticeView is set here; crewView stays null and uid stays 0.
     */
    public CrewNoticePresenter(NoticeListView noticeListView) {
        this.noticeView = noticeListView;

        msgboardApi = new ProdCrewClient().createService(CrewMsgboardApi.class);

        msgboardStore = new CrewMsgboardDao(MyInfoDao.getMyInfo().uid);

    }

    @Override
    public void loadNotices(int crewId, int maxId) {
        // Caching runs in doOnNext before observeOn, so it happens on whichever thread the API
        // emits on, before the hop to the main thread.
        msgboardApi.getMsgboardList(crewId, maxId).doOnNext(new NoticeCacheAction(this, maxId, crewId))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NoticeListSubscriber(this));
    }

    @Override
    public void sendNotice(int crewId, String content) {
        msgboardApi.postMsgboard(crewId,content).doOnNext(new NoticeFillAction(this,content,crewId))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NoticeSubscriber(this));
    }

    @Override
    public List<CrewMsgboard> getCachedNotices() {
        // The crew comes from stored state rather than from an argument.
        return msgboardStore.getBoard(CrewStateDao.getCurrentCrewId());
    }

    @Override
    public void clearNotices() {
        msgboardStore.markAllRead();
    }
}
