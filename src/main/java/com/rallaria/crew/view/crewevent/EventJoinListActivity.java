/*
 * Lists the members who applied to one event and offers management tools to crew leaders. onCreate
 * looks up the event in CrewEventCache by the event_id extra and uses its crewid for the
 * permission checks. Being a leader or assistant in that crew sets the title and the adapter's
 * manage mode. The export and mass-texting bar needs the leader or assistant role plus membership
 * in that crew. MemberManagePresenter answers the member request through showMembers, and sendText
 * forwards mass-text content to the same presenter.
 */
package com.rallaria.crew.view.crewevent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.bean.EventMember;
import com.rallaria.crew.event.presenter.MemberManagePresenter;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

import java.util.List;

public class EventJoinListActivity extends AppCompatBaseActivity implements EventListView {

    private EventMemberListAdapter memberAdapter = new EventMemberListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_list);

        String eventId = getIntent().getStringExtra("event_id");
        //是否有带过来的是否取消字段
        boolean isApply = getIntent().getBooleanExtra("is_apply", false);

        // Expects the event to already be in the cache; its crewid drives every check below.
        CrewEvent event = new CrewEventCache().getEvent(eventId);
        int crewId = event.crewid;
        CrewState state = CrewStateDao.getCurrentState();
        // 是否在这个crew中的管理员或队长
        boolean isLeaderInCrew = state.isLeaderOrAsstInCrew(crewId);
        getSupportActionBar().setTitle(isLeaderInCrew ? "报名管理" : "报名列表");

        //是管理模式
        memberAdapter.setManageMode(isLeaderInCrew);
        //能看到哪些队伍的信息
        memberAdapter.setCrewId(state.crewid);
        // Whether cancelled applications are shown follows the is_apply extra, which is false when
        // absent.
        memberAdapter.setShowCancelled(isApply);
        setupList(eventId, crewId, event.name_list_url, isApply);

        loadMembers(eventId);
    }

    private void setupList(String eventId, int crewId, String nameListUrl, boolean isApply) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置报名人列表
        recyclerView.setAdapter(memberAdapter);

        //显示管理的按钮
        CrewState state = CrewStateDao.getCurrentState();
        // Differs from the title's check: it takes the role from the current state in general and
        // combines it with membership in the event's crew.
        boolean isMemberInCrew = state.isLeaderOrAsst() && state.isMemberInCrew(crewId);
        setupExport(eventId, crewId, nameListUrl, isMemberInCrew);
    }

    /**
     * 设置管理按钮(导出名单和群发短信)
     */
    private void setupExport(String eventId, int crewId, String nameListUrl, boolean show) {
        // Hiding the bar only changes its visibility; the listeners below are set either way.
        int visibility = show ? View.VISIBLE : View.GONE;
        findViewById(R.id.layout_export).setVisibility(visibility);

        TextView exportButton = (TextView) findViewById(R.id.btn_export);
        exportButton.setText("导出名单");
        exportButton.setOnClickListener(new EventExportClickListener(this, eventId, crewId, nameListUrl));

        findViewById(R.id.btn_mass_texting).setOnClickListener(new MassTextingClickListener(this, eventId));
    }

    /**
     * 发送短信的方法
     */
    final void sendText(String eventId, int crewid, CharSequence text) {
        // Forwards the text through setMemberStatus, together with the given crew and event ids.
        presenter.setMemberStatus(crewid, eventId, text.toString());
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Every call to hideProgress shows this sent toast.
        Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Built at construction with this activity as its view, so it exists before onCreate calls
     * loadMembers.
     */
    private MemberManagePresenter presenter = new MemberManagePresenter(this);

    private void loadMembers(String eventId) {
        // A single request with the fixed arguments 0 and 500; the results arrive in showMembers.
        presenter.loadMembers(eventId, 0, 500);
    }

    @Override
    public void showMembers(List<EventMember> members) {
        memberAdapter.setMembers(members);
    }


}
