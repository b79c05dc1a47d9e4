/*
 * Screen that lists applications to join a crew and lets the user pass or reject them. On create
 * it shows the applications the presenter already has. It also loads their applicants' profiles
 * from the database and the network, and requests applications newer than the presenter's latest
 * time. Results arrive through the ApplicationView callbacks, which merge or update rows in the
 * adapter. A user list posted on EventBus triggers a full redraw. Menu entries switch the
 * adapter's sort mode by matching their titles.
 */
package com.rallaria.crew.view.crew_application;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.annotation.Presenter;
import com.rallaria.crew.event.EmptyHolder;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.presenter.crewapplication.CrewApplicationPresenter;
import com.rallaria.crew.presenter.crewapplication.CrewApplicationPresenterImpl;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.util.DensityUtils;
import com.rallaria.crew.view.widget.list.DividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CrewApplicationListActivity extends AppCompatBaseActivity implements ApplicationView {

    /**
     * Built with this activity as its view, so its results land in the callbacks below.
     */
    @Presenter
    CrewApplicationPresenter presenter = new CrewApplicationPresenterImpl(this);
    ApplicationAdapter adapter = new ApplicationAdapter(this);
    UserPresenter applyService = new UserPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        EventBus.getDefault().register(this);
        presenter.clearApplications();

        List<CrewApplication> applications = presenter.getApplications();
        adapter.setApplications(applications);

        prefetchUsers(applications);
        fetchUsers(applications);

        RecyclerView listView = (RecyclerView) findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        listView.addItemDecoration(new DividerItemDecoration(
                this, DensityUtils.dpToPx(this, 16), DensityUtils.dpToPx(this, 5)));

        // Starts a load from the presenter's latest application time. Results arrive in
        // onApplicationsLoaded.
        loadApplications();
        EventBus.getDefault().post(new EmptyHolder());
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate so the bus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CharSequence title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Items are recognised only by title, so these strings must match exactly those added
            // in onCreateOptionsMenu.
            if (title.equals("按申请时间")) {
                adapter.sortByTime();
            } else if (title.equals("按未处理优先")) {
                adapter.sortByStatus();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.addSubMenu("按申请时间");
        menu.addSubMenu("按未处理优先");
        return super.onCreateOptionsMenu(menu);
    }

    private void loadApplications() {
        int latestTime = presenter.getLatestTime();
        presenter.loadApplications(latestTime);
    }

    @Override
    public void onApplicationsLoaded(List<CrewApplication> applications) {
        // Profiles are requested only for a non-empty batch.
        if (applications.size() > 0) {
            prefetchUsers(applications);
            fetchUsers(applications);
        }

        // A shown request that comes back changed (e.g. handled meanwhile) is replaced, not repeated.
        List<Integer> newIds = ListFieldUtils.pluckField(applications, "applyid", Integer.class);
        // Shown rows missing from the batch are appended. Example: shown ids 1, 2, 3 and loaded
        // ids 2, 4 give 2, 4, 1, 3 before the adapter sorts. The old copy of row 2 is dropped.
        for (CrewApplication shown : adapter.getApplications()) {
            if (!newIds.contains(shown.applyid)) {
                applications.add(shown);
            }
        }
        adapter.setApplications(applications);
        presenter.clearApplications();
    }

    @Override
    public void onPassed(int applyId, int uid, int crewId) {
        adapter.updateStatus(applyId, uid, 1);
    }

    @Override
    public void onRejected(int applyId, int uid) {
        adapter.updateStatus(applyId, uid, 2);
    }

    @Override
    public void onFailed(int applyId, int uid, String message) {
        // The pending mark is removed so that, after the redraw, the row shows its buttons again
        // instead of the spinner.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        adapter.pendingApplyIds.remove(applyId);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called on the main thread for any List<User> posted on EventBus; a full redraw makes every
     * row read the user cache again.
     */
    public void onEventMainThread(List<User> users) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the applicants' users from the local database by their uids.
     */
    private void prefetchUsers(List<CrewApplication> applications) {
        UserDao userDao = new UserDao();
        userDao.loadUsersFromDb(ListFieldUtils.pluckField(applications, "uid", Integer.class));
    }

    /**
     * Requests the same uids through the user presenter; emitted results go to UserListSubscriber.
     */
    private void fetchUsers(List<CrewApplication> applications) {
        applyService.loadUsers(ListFieldUtils.pluckField(applications, "uid", Integer.class)).subscribe(new UserListSubscriber(this));
    }
}
