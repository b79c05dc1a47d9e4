/*
 * Lists the current crew's notices: the cached ones at once, then those fetched from the server
 * placed ahead of them. onCreate builds the views and adapter, shows presenter.getCachedNotices,
 * and asks the presenter for notices newer than the latest cached one for this user; they arrive
 * in showList. The msgboards list is owned here but changed by NoticeAdapter,
 * NoticeListLoadRunnable and NoticeDeleteCallback. needRefresh, set by the click listeners, makes
 * onResume reload the cache when the user returns from another screen.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.presenter.home.crewnotice.CrewNoticeContract;
import com.rallaria.crew.presenter.home.crewnotice.CrewNoticePresenter;
import com.rallaria.crew.model.cache.CrewMsgboardDao;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CrewNoticeActivity extends AppCompatBaseActivity implements NoticeListView{

    ImageView emptyImage;
    private View addButton;
    private TextView readAllButton;
    private RecyclerView recyclerView;
    NoticeAdapter adapter;
    int crewId = 0;
    Context context = null;
    CrewNoticeContract presenter;
    /**
     * Set when an unread notice is opened or the add screen is launched; cleared once onResume
     * reloads.
     */
    boolean needRefresh = false;
    /**
     * Rows shown by NoticeAdapter; setList replaces its contents and NoticeDeleteCallback removes
     * from it.
     */
    List<CrewMsgboard> msgboards = new ArrayList<>();
    private CrewMsgboardDao unreadModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_notice);
        crewId = CrewStateDao.getCurrentCrewId();
        presenter = new CrewNoticePresenter(this);
        context = this;
        if(crewId == 0){
            crewId = CrewStateDao.getCurrentCrewId();
        }

        // Must run before the cache is shown, because it creates the adapter and emptyImage that
        // setList uses.
        setupViews();

        List<CrewMsgboard> localList = presenter.getCachedNotices();
        adapter.setList(localList);

        CrewStateDao.getCurrentState();
        unreadModel = new CrewMsgboardDao(MyInfoDao.getMyInfo().getUid());
        // Passes the latest cached time plus one, so a latest time of 1000 is sent as 1001 and the
        // request starts just past the newest cached notice.
        presenter.loadNotices(crewId, unreadModel.getLatestTime()+1);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a child screen may have changed the cache, then clears the flag so
        // later resumes skip the reload.
        if (needRefresh && adapter != null) {
            List<CrewMsgboard> localList = presenter.getCachedNotices();
            adapter.setList(localList);
            needRefresh = false;
        }
    }

    private void setupViews() {
        addButton = findViewById(R.id.fab_add_msg_board);
        emptyImage = (ImageView) findViewById(R.id.iv_no_notice_tip);
        readAllButton = (TextView) findViewById(R.id.tv_notice_read_all);

        // Only leaders and assistants see the add button; the listener is attached either way, but
        // a GONE view cannot be tapped.
        if (CrewStateDao.getCurrentState().isTeamLeader() || CrewStateDao.getCurrentState().isAssistant()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        addButton.setOnClickListener(new AddNoticeClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new NoticeAdapter(this);
        recyclerView.setAdapter(adapter);
        readAllButton.setOnClickListener(new ReadAllClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showList(List<CrewMsgboard> msgboardList) {
        // Posts to the main thread, where NoticeListLoadRunnable merges the fetched notices into
        // the adapter.
        runOnUiThread(new NoticeListLoadRunnable(this, msgboardList));
    }
}
