/*
 * Runs in doOnNext on the IO thread after the server rejects an application. It marks the stored
 * application as rejected (stat 2), leaves the member counts unchanged, then posts EmptyHolder.
 */
package com.rallaria.crew.presenter.crewapplication;

import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.event.EmptyHolder;

import rx.functions.Action1;

class RejectAction implements Action1 {
    final CrewApplicationPresenterImpl presenter;
    final int applicationId;

    RejectAction(CrewApplicationPresenterImpl presenter, int applicationId) {
        this.presenter = presenter;
        this.applicationId = applicationId;
    }

    @Override
    public void call(Object stringObject) {
        markRejected((String) stringObject);
    }
    public void markRejected(String string) {
        // A missing or failing application is printed and skipped, and EmptyHolder is still posted
        // below.
        try {
            // 更新状态
            CrewApplication application = this.presenter.localStore.getApplication(applicationId);
            application.stat = 2;
            this.presenter.localStore.saveApplication(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.eventBus.post(new EmptyHolder());
    }
}
