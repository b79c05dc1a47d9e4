/*
 * Shows a six-column grid of avatars for the crew members who did, or did not, check in during one
 * report cycle, taking crew id, cycle and list kind from intent extras. onCreate asks
 * CheckinPresenter for page 1, and CheckinScrollListener asks for later pages by raising page.
 * Each result reaches onMembersLoaded or onMoreMembersLoaded, which fill the adapter and then
 * request the User records for those uids. A UserList event posted on EventBus redraws the grid so
 * the avatars can read the newly stored users. The fields page, loading, checkedIn, crewId,
 * reportCycle and cycleValue are shared with the scroll listener and the adapter, which read or
 * write them directly.
 */
package com.rallaria.crew.view.report.checkin;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CheckinMember;
import com.rallaria.crew.bean.CrewCheckIn;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.bean.annotation.Presenter;
import com.rallaria.crew.event.UserList;
import com.rallaria.crew.report.checkin.CheckinPresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ValueParser;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.temp.listener.LoadMoreScrollListener;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.view.crewmember.CrewMemberListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CheckinListActivity extends AppCompatBaseActivity implements CrewMemberListView, CheckinListView {

    private RecyclerView recyclerView;
    CheckinMemberAdapter adapter;
    private LoadMoreScrollListener scrollListener;

    @Presenter
    CheckinPresenter memberPresenter = new CheckinPresenter(this);

    @Presenter
    UserPresenter checkinPresenter = new UserPresenter(null);
    int crewId;
    ReportCycle reportCycle;
    /**
     * The 1-based page of the last request; the scroll listener raises it before each request and
     * onLoadFailed lowers it again.
     */
    int page = 1;
    boolean checkedIn;
    /**
     * True while a request is in flight; every request path sets it and every result or failure
     * clears it.
     */
    boolean loading = false;
    /**
     * Handed by the adapter to each member dialog, but only when absent members are listed.
     */
    ReportCycle cycleValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view_dark);

        // Delivers UserList events to onEventMainThread; it is paired with the unregister in
        // onDestroy so a finished activity gets no more events.
        EventBus.getDefault().register(this);


        // Defaults to 0 when the extra is missing.
        this.crewId = getIntent().getIntExtra("crewid", 0);
        String cycleStr = getIntent().getStringExtra("cycle");


        adapter = new CheckinMemberAdapter(this, crewId);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        this.reportCycle = ValueParser.parse(cycleStr, ReportCycle.class);
        this.cycleValue = ValueParser.parse(cycleStr, ReportCycle.class);
        // Only the presence of the "not_check_in" extra counts, not its value, so any value at all
        // switches the screen to the absent list.
        checkedIn = !getIntent().hasExtra("not_check_in");

        // The adapter and the RecyclerView are set up above, so the scroll listener attaches to a
        // grid that already has its adapter.
        updateTitle(reportCycle, checkedIn);
        setupScrollListener();


        // The first request always uses page 1, so the loaded callbacks replace the grid rather
        // than append to it.
        if (checkedIn)
            memberPresenter.loadCheckedInMembers(crewId, reportCycle, page);
        else
            memberPresenter.loadAbsentMembers(crewId, reportCycle, page);
        loading = true;
    }

    private void setupScrollListener() {


        scrollListener = new CheckinScrollListener(this);

        recyclerView.addOnScrollListener(scrollListener);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void updateTitle(ReportCycle cycle, boolean checkedIn) {
        // The titles read check-in list and not-checked-in list.
        String checkingStr = checkedIn ? "打卡名单" : "未打卡名单";
        // Comes from the intent rather than from loaded data, e.g. an extra of 12 shows "12人"
        // however many rows have arrived.
        int totalSize = getIntent().getIntExtra("total_size", 0);

        // 当天/本周/本月/本年; a null cycle leaves the title as it was.
        if (cycle != null)
            setTitle(cycle.getCycleName() + checkingStr);

        getToolbar().setSubtitle(totalSize + "人");
    }

    @Override
    public void onMembersLoaded(List<CheckinMember> members, CrewCheckIn cycleInfo) {
        loading = false;
        // Page 1 replaces the grid, later pages are appended.
        if (page == 1) adapter.setMembers(members); else adapter.addMembers(members);
        // A page with fewer than 200 rows is taken as the last one, e.g. 150 rows stops further
        // loading, while exactly 200 keeps it on.
        if (members.size() < 200) scrollListener.setLoadMoreEnabled(false);

        // Requests the User records for this page's uids so each avatar can find its face URL in
        // the user cache; the result goes to CheckinMembersSubscriber.
        this.checkinPresenter.loadUsers(ListFieldUtils.pluckField(members, "uid", Integer.class))
                .subscribe(new CheckinMembersSubscriber(this));
    }


    @Override
    public void onMembersLoaded(List<CrewMember> members) {

    }

    @Override
    public void onMemberUpdated(CrewMember member) {
        this.adapter.removeMember(member.uid);
    }

    @Override
    public void onMemberRemoved(CrewMember member) {
        adapter.updateRole(member.uid, member.role);
    }

    @Override
    public void onMemberApproved(CrewMember member) {
        adapter.updateRole(member.uid, member.role);
    }


    @Override
    public void onLoadFailed() {
        loading = false;
        // Lets the next scroll ask for the same page again, e.g. a failed page 3 resets page to 2
        // and the retry raises it back to 3; page 1 is never lowered.
        if (this.page > 1) this.page--;
    }

    @Override
    public void onMessageReceived(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMoreMembersLoaded(List<CheckinMember> members, CrewCheckIn cycleInfo) {
        loading = false;
        // Does the same work as onMembersLoaded, but checks the 200-row limit before updating the
        // adapter.
        if (members.size() < 200) scrollListener.setLoadMoreEnabled(false);

        if (page == 1) adapter.setMembers(members); else adapter.addMembers(members);
        this.checkinPresenter.loadUsers(ListFieldUtils.pluckField(members, "uid", Integer.class))
                .subscribe(new CheckinMembersSubscriber(this));
    }

    /**
     * EventBus calls this on the main thread for each posted UserList; a full redraw makes every
     * row read its User again.
     */
    public void onEventMainThread(UserList list) {
        adapter.notifyDataSetChanged();
    }
}
