/*
 * Implemented by CheckinListActivity to receive the first or a later page of members with cycle
 * info, or a load failure.
 */
package com.rallaria.crew.view.report.checkin;

import com.rallaria.crew.bean.CheckinMember;
import com.rallaria.crew.bean.CrewCheckIn;

import java.util.List;

public interface CheckinListView {

    public void onMembersLoaded(List<CheckinMember> members, CrewCheckIn checkedInInfo);
    void onMoreMembersLoaded(List<CheckinMember> members, CrewCheckIn cycleValue);

    public void onLoadFailed();
}
