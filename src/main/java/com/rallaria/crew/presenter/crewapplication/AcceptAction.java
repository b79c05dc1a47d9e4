/*
 * Updates local data after the server accepts a join application. It runs in doOnNext on the IO
 * thread, before the result reaches AcceptSubscriber. The stored application is marked accepted
 * (stat 1), the crew's member count goes up by one, the member is recorded, and a CrewJoinEvent is
 * posted. The response text is not used.
 */
package com.rallaria.crew.presenter.crewapplication;

import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.event.CrewJoinEvent;
import com.rallaria.crew.event.EmptyHolder;

import rx.functions.Action1;

class AcceptAction implements Action1 {
    final CrewApplicationPresenterImpl presenter;
    final int applicationId;

    AcceptAction(CrewApplicationPresenterImpl presenter, int applicationId) {
        this.presenter = presenter;
        this.applicationId = applicationId;
    }

    @Override
    public void call(Object stringObject) {
        markAccepted((String) stringObject);
    }

    public void markAccepted(String string) {
        // If any step throws, the remaining steps and the CrewJoinEvent are skipped, but the
        // exception is printed rather than passed on.
        try {
            // 更新状态
            // 更新群人数
            // 更新统计数据
            CrewApplication application = this.presenter.localStore.getApplication(applicationId);
            application.stat = 1;
            this.presenter.localStore.saveApplication(application);
            if (presenter.crewStore != null) {
                presenter.crewStore.incrementMemberCount(application.crewid);
            }
            if (presenter.statStore != null) {
                presenter.statStore.addMember(application.crewid, application.uid, 0);
            }
            presenter.eventBus.post(new CrewJoinEvent(application.crewid, application.uid, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // EmptyHolder is posted whether or not the updates succeeded, so listeners refresh in both
        // cases.
        presenter.eventBus.post(new EmptyHolder());
    }

}
