/*
 * Shows an event's sign-in header and the list of signed users, lets a member sign in when inside
 * the sign radius, and lets leaders email the list. onCreate reads the cached event, crew, sign
 * info and current crew state to decide isLeader and bind the header at once, then asks the
 * presenter for fresh sign info and users, starts a location request and registers on EventBus.
 * Presenter results return through the SignView and EmailSignCallback methods; the first GPS fix
 * is kept in userLatLng and checked by cannotSignIn before signIn reaches the presenter. onDestroy
 * must undo the EventBus registration and the location request.
 */
package com.rallaria.crew.view.event_sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.rallaria.crew.R;
import com.rallaria.crew.presenter.eventsign.EventSignPresenter;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.bean.SignUser;
import com.rallaria.crew.event.UserList;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.EventSignInfoDao;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ButtonStyler;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.util.CityLocation;
import com.rallaria.crew.util.LocationCallback;
import com.rallaria.crew.util.LocationHelper;
import com.rallaria.crew.view.common.LoadingDialogHelper;
import com.rallaria.crew.view.common.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class EventSignListActivity extends AppCompatBaseActivity implements LocationCallback, EmailSignCallback, SignView {

    /**
     * Starts from the cache and is replaced on each onSignInfoLoaded; cannotSignIn reads its sign
     * point and radius.
     */
    private EventSignInfo signInfo;
    private int crewId;
    private boolean isLeader;
    private View headerView;
    /**
     * Null until the first fix arrives; sign-in is refused while it is null.
     */
    private LatLng userLatLng;
    private EventSignUserAdapter adapter = new EventSignUserAdapter();
    private String crewName = "";
    private String eventTitle = "";
    private EventSignPresenter presenter = new EventSignPresenter(this, this, new LoadingDialogHelper(this), new ToastHelper(this));
    private LocationHelper locationHelper = new LocationHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        String eventId = getIntent().getStringExtra("event_id");
        CrewEvent event = new CrewEventCache().getEvent(eventId);
        Crew crew = new CrewCache().getCrew(event.crewid);
        EventSignInfoDao dao = new EventSignInfoDao(eventId);

        signInfo = dao.getSignInfo();
        CrewState userState = CrewStateDao.getCurrentState();
        // Leader status needs both a leader or assistant role and membership in this event's crew.
        isLeader = userState.isLeaderOrAsst() && userState.isMemberInCrew(event.crewid);

        headerView = this.inflateHeaderView();
        adapter.setHeaderView(headerView);
        adapter.setLeader(isLeader);
        // The adapter gets the user's own crew id, while the crewId field below holds the event's
        // crew.
        adapter.setCrewId(userState.crewid);

        crewId = event.crewid;
        eventTitle = event.title;
        crewName = crew.crewname;

        // Binding from the cache first lets the header show before the network results arrive.
        setupHeader(headerView, signInfo, eventTitle, crewName);
        setupExportButton(eventId, crewId, isLeader);

        loadEventInfo(eventId);
        loadSignUsers(eventId);

        // The result arrives in onLocationReceived.
        locationHelper.requestLocation(getApplicationContext(), false, 1000.0, this);
        // Receives the UserList posted once the signed users' records have loaded.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        locationHelper.stopLocation();
        super.onDestroy();
    }

    private void setupHeader(View headerView, EventSignInfo signInfo, String eventTitle, String crewName) {
        this.bindHeader(headerView, signInfo, eventTitle, crewName);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void setupExportButton(String eventId, int crewId, boolean isLeader) {
        int visibility = isLeader ? View.VISIBLE : View.GONE;
        Button exportBtn = (Button) this.findViewById(R.id.btn_export);
        exportBtn.setVisibility(visibility);
        // The listener is attached even when the button is hidden, and each call replaces it with
        // one carrying the given event id.
        exportBtn.setOnClickListener(new ExportEmailClickListener(this, eventId, crewId));
    }

    /**
     * Called by EmailInputCallback once the address passes its check.
     */
    void sendSignListByEmail(String eventId, int crewId, CharSequence email) {
        presenter.sendMail(eventId, crewId, email.toString());
    }

    @Override
    public void onEmailSent(String email) {
        Toast.makeText(this.getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
    }

    private void loadEventInfo(String eventId) {
        presenter.loadSignInfo(eventId);
    }

    /**
     * Reached through SignInClickListener from the header button.
     */
    final void signIn(String eventId) {
        if (!this.cannotSignIn()) {
            presenter.signIn(eventId);
        }
    }

    // True (after showing a toast) when there is no GPS fix or the user is outside the sign-in radius
    private boolean cannotSignIn() {
        boolean warn = true;
        if (userLatLng == null) {
            Toast.makeText(this, "未获取到GPS", Toast.LENGTH_SHORT).show();
        } else if (DistanceUtil.getDistance(userLatLng, new LatLng(signInfo.sign_lat, signInfo.sign_lng)) > signInfo.sign_radius) {
            Toast.makeText(this, "不在签到地址附近", Toast.LENGTH_SHORT).show();
        } else {
            warn = false;
        }
        return warn;
    }

    @Override
    public void onSignInfoLoaded(EventSignInfo info) {
        signInfo = info;
        bindHeader(headerView, info, eventTitle, crewName);
        // Rebinds export with the event id from the freshly loaded info.
        setupExportButton(signInfo.event_id, crewId, isLeader);
    }

    @Override
    public void onSignCreated(String eventId) {
    }

    @Override
    public void onSignedIn(String eventId) {
        // Marking it signed locally updates the header before the reloads below finish.
        signInfo.is_signed = 1;
        bindHeader(headerView, signInfo, eventTitle, crewName);
        loadEventInfo(eventId);
        loadSignUsers(eventId);
    }

    private void loadSignUsers(String eventId) {
        presenter.loadSignUsers(eventId, 0, 500, -1);
    }

    @Override
    public void onSignUsersLoaded(List<SignUser> users) {
        // Rows show at once; the user records are then fetched by the uids pulled from the list,
        // and the redraw comes through the UserList event.
        adapter.loadSignUsers(users);
        new UserPresenter().loadUsers(ListFieldUtils.pluckField(users, "uid", Integer.class))
                .subscribe(new SignUsersSubscriber(this));
    }

    /**
     * EventBus delivers on the main thread to this method name; the whole list is redrawn.
     */
    public void onEventMainThread(UserList s) {
        adapter.notifyDataSetChanged();
    }

    public View inflateHeaderView() {
        // Inflated with no parent and handed to the adapter as its header row.
        return this.getLayoutInflater().inflate(R.layout.item_sign_header, null);
    }

    private void bindHeader(View headerView, EventSignInfo info, String eventTitle, String crewName) {
        // Nothing is bound until both the header and the sign info exist.
        if (headerView == null || info == null) {
            return;
        }

        TextView title = (TextView) headerView.findViewById(R.id.tv_sign_title);
        TextView time = (TextView) headerView.findViewById(R.id.tv_sign_time);
        TextView selfRatio = (TextView) headerView.findViewById(R.id.tv_self_rate);
        TextView eventRatio = (TextView) headerView.findViewById(R.id.tv_event_rate);
        TextView host = (TextView) headerView.findViewById(R.id.tv_host);
        TextView address = (TextView) headerView.findViewById(R.id.tv_address);

        title.setText(eventTitle);
        host.setText("主办方：" + crewName);
        address.setText("签到地点：" + info.sign_location);
        // Rates are fractions: 0.5 shows as "50.0%", 1/3 as "33.3%".
        selfRatio.setText(String.format(Locale.US, "%.1f%%", info.self_rate * 100.0F));
        eventRatio.setText(String.format(Locale.US, "%.1f%%", info.event_rate * 100.0F));

        // Sign times are in seconds; the text is the start date, then start and end clock times,
        // so an end on a later day shows only its time.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dayTime = new SimpleDateFormat("HH:mm");
        time.setText(
                day.format(info.sign_start * 1000L)
                        + "\n"
                        + dayTime.format(info.sign_start * 1000L)
                        + " ~ " +
                        dayTime.format(info.sign_end * 1000L));

        TextView signBtn = (TextView) headerView.findViewById(R.id.btn_sign);
        // If not applied, the button is disabled; if signed, enabled with no action; if ended,
        // disabled; otherwise it signs in on click.
        if (info.isApply()) {
            if (info.hasSigned()) {
                signBtn.setEnabled(true);
                signBtn.setText("已签到");
                signBtn.setBackgroundResource(R.drawable.bg_signin_signed);
                signBtn.setOnClickListener(null);
            } else if (info.isSignEnd()) {
                signBtn.setEnabled(false);
                signBtn.setText("签到已结束");
                signBtn.setBackgroundResource(R.drawable.bg_signin_disable);
                signBtn.setOnClickListener(null);
            } else {
                ButtonStyler.applyStyle(signBtn);
                signBtn.setClickable(true);
                signBtn.setEnabled(true);
                signBtn.setText("点击签到");
                signBtn.setBackgroundResource(R.drawable.btn_signin_seletor);
                signBtn.setOnClickListener(new SignInClickListener(this, info.event_id));
            }
        } else {
            signBtn.setEnabled(false);
            signBtn.setText("尚未报名");
            signBtn.setBackgroundResource(R.drawable.bg_signin_disable);
        }
    }

    @Override
    public void onLocationReceived(CityLocation location) {
        // Location is stopped after the first fix, so userLatLng keeps that fix.
        locationHelper.stopLocation();
        userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }
}
