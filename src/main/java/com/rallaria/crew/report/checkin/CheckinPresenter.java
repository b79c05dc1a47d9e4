/*
 * Loads pages of checked-in and absent members for a crew and report cycle, and delivers results
 * on the main thread. Checked-in pages go to onMembersLoaded via CheckinSubscriber, and absent
 * pages go to onMoreMembersLoaded via AbsentSubscriber. Failures from either go to onLoadFailed.
 */
package com.rallaria.crew.report.checkin;

import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.report.checkin.CheckinMemberApi;
import com.rallaria.crew.view.report.checkin.CheckinListView;

import rx.android.schedulers.AndroidSchedulers;

public class CheckinPresenter{
    private CheckinMemberApi service;

    /**
     * Package-private because both subscribers read it directly to reach the view.
     */
    @MVPView
    CheckinListView view;


    public CheckinPresenter(CheckinListView view){
        this.view = view;

        this.service = new ProdCrewClient().createService(CheckinMemberApi.class);
    }


    public void loadCheckedInMembers(int crewId, ReportCycle cycle, int page){
        service.getCheckinUsers(crewId, cycle.getCycleParamString(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckinSubscriber(this));
    }


    public void loadAbsentMembers(int crewId, ReportCycle cycle, int page){
        service.getNotCheckinUsers(crewId, cycle.getCycleParamString(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsentSubscriber(this));
    }
}
