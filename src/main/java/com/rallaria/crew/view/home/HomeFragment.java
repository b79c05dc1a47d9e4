/*
 * Shows the crew home screen: a header with the current user's face and name and the crew's logo,
 * name, id, member count and location, a set of buttons that open crew screens, and a pop-up
 * shortcut menu. The header is filled through onCrewLoaded and onUserLoaded, and EventBus events
 * that carry a crew id or signal a face change refill it on the main thread. Two badge presenters
 * drive the new-event and new-application dots, which are refreshed when their loads return and
 * when the event or member screens close. getInstance keeps one static instance, and a single
 * onClick handles both the buttons and the menu items.
 */
package com.rallaria.crew.view.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.R;
import com.rallaria.crew.event.CountHolder;
import com.rallaria.crew.event.CrewJoinEvent;
import com.rallaria.crew.event.TotalHolder;
import com.rallaria.crew.event.contract.EventMemberContract;
import com.rallaria.crew.event.presenter.CrewEventMemberPresenter;
import com.rallaria.crew.presenter.crew.CrewDetailPresenter;
import com.rallaria.crew.presenter.crewapplication.CrewApplicationPresenter;
import com.rallaria.crew.presenter.crewapplication.CrewApplicationPresenterImpl;
import com.rallaria.crew.presenter.home.HomeContract;
import com.rallaria.crew.presenter.home.HomePresenter;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.temp.activity.MySettingActivity;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.util.CacheChecker;
import com.rallaria.crew.util.DensityUtils;
import com.rallaria.crew.util.LinkifyUtils;
import com.rallaria.crew.view.album.crewalbum.CrewAlbumActivity;
import com.rallaria.crew.view.common.AppBaseFragment;
import com.rallaria.crew.view.crew.CrewInfoActivity;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.crewevent.CrewEventListView;
import com.rallaria.crew.view.crewevent.EventCreateEditActivity;
import com.rallaria.crew.view.crewmember.CrewMemberActivity;
import com.rallaria.crew.view.home.crewnotice.CrewMsgboardPostActivity;
import com.rallaria.crew.view.home.crewnotice.CrewNoticeActivity;
import com.rallaria.crew.view.home.datacompare.DataCompareActivity;
import com.rallaria.crew.view.report.DataReportActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class HomeFragment extends AppBaseFragment implements View.OnClickListener, CrewEventListView, CrewHomeView {

    // views
    private LinearLayout dataReportButton;
    private LinearLayout dataCompareButton;
    private LinearLayout crewMemberButton;
    private LinearLayout crewEventButton;
    private LinearLayout crewAlbumButton;
    private LinearLayout crewNoticeButton;
    private ImageButton crewMenuButton;
    private SimpleDraweeView userImageView;
    private ImageView crewImageView;
    private TextView userNameView;
    private TextView crewNameView;
    private TextView crewIdView;
    private TextView crewLocationView;
    private TextView crewMemberCountView;
    private TextView crewEventCountView;
    private static final String TAG = HomeFragment.class
            .getSimpleName();
    /**
     * Loads crew and user data for the header. onDestroy sets it to null, and the null checks in
     * pausePresenter and resumePresenter rely on that.
     */
    private HomeContract presenter;
    /**
     * Loads the current crew's events and counts the unread ones for the event badge; each
     * finished load comes back through showEvents.
     */
    private EventMemberContract eventBadgeCounter;
    /**
     * Loads crew applications from its latest time and counts the processed ones for the
     * application badge.
     */
    private CrewApplicationPresenter applicationBadgeCounter;
    /**
     * The single fragment handed out by getInstance; it lives with the class, across any
     * re-creation of its view.
     */
    private static HomeFragment instance;

    /**
     * The last menu icon rotation, replaced on every rotateMenuIcon call.
     */
    private RotateAnimation menuRotation;
    /**
     * The last crew passed to onCrewLoaded; onResume reloads its logo from here.
     */
    private Crew crew;

    /**
     * Only the first call creates the fragment. Later calls reload crew and user through the
     * presenter once the fragment has its view; before that the header views do not exist yet.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            synchronized (HomeFragment.class) {
                if (instance == null) {
                    instance = new HomeFragment();
                }
            }
        } else if (instance.getView() != null) {
            // an existing instance reloads crew and user data
            instance.pausePresenter();
            instance.resumePresenter();
        }

        return instance;
    }

    /**
     * Presenters and the EventBus subscription are made here rather than with the view, so they
     * last from onCreate to onDestroy. While registered, EventBus calls the three
     * onEventMainThread methods on the main thread.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomePresenter(this);
        eventBadgeCounter = new CrewEventMemberPresenter(this);
        applicationBadgeCounter = new CrewApplicationPresenterImpl(null);
        EventBus.getDefault().register(this);
    }

    /**
     * Inflated without a parent, so the layout_ attributes on the XML root are not applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home_scroll, null);
    }

    /**
     * Starts both badge loads once the views exist; the event load reports back through
     * showEvents, which refreshes the event dot.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        eventBadgeCounter.loadEvent(CrewStateDao.getCurrentCrewId());
        applicationBadgeCounter.loadApplications(applicationBadgeCounter.getLatestTime());
    }

    /**
     * On KitKat and later the root is padded by the status bar height, so the header starts below
     * the status bar.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (isKitKatOrLater()) {
            view.setPadding(0, AppManager.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    /**
     * Looks up every header and button view; initListeners and the load callbacks depend on these
     * fields being set first, or their calls on them would throw NullPointerException.
     */
    @Override
    protected void initData(View view) {

        dataReportButton = (LinearLayout) view
                .findViewById(R.id.button_data_report);
        dataCompareButton = (LinearLayout) view
                .findViewById(R.id.button_data_compare);
        crewMemberButton = (LinearLayout) view
                .findViewById(R.id.button_crew_member);
        crewEventButton = (LinearLayout) view
                .findViewById(R.id.button_crew_event);
        crewAlbumButton = (LinearLayout) view
                .findViewById(R.id.button_crew_album);
        crewNoticeButton = (LinearLayout) view
                .findViewById(R.id.button_crew_notice);
        crewMenuButton = (ImageButton) view
                .findViewById(R.id.image_button_crew_menu);
        userImageView = (SimpleDraweeView) view
                .findViewById(R.id.simple_drawee_view_user_image);
        crewImageView = (ImageView) view
                .findViewById(R.id.simple_drawee_view_crew_image);
        crewNameView = (TextView) view
                .findViewById(R.id.text_view_crew_name);
        userNameView = (TextView) view
                .findViewById(R.id.text_view_user_name);
        crewIdView = (TextView) view
                .findViewById(R.id.text_view_crew_id);
        crewMemberCountView = (TextView) view
                .findViewById(R.id.textview_crew_member);
        crewEventCountView = (TextView) view
                .findViewById(R.id.textview_crew_event);
        crewLocationView = (TextView) view
                .findViewById(R.id.text_view_crew_location);
    }

    /**
     * Makes this fragment the click handler for each button and both images, then loads the crew
     * and the user and sets both badges from their current counts.
     */
    @Override
    protected void initListeners(View view) {
        dataReportButton
                .setOnClickListener(this);
        dataCompareButton
                .setOnClickListener(this);
        crewMemberButton.setOnClickListener(this);
        crewEventButton
                .setOnClickListener(this);
        crewAlbumButton.setOnClickListener(this);
        crewNoticeButton
                .setOnClickListener(this);
        crewMenuButton
                .setOnClickListener(this);
        crewImageView.setOnClickListener(this);
        userImageView.setOnClickListener(this);

        // pausePresenter loads the crew and resumePresenter loads the user, so the header is
        // filled each time the view is built.
        pausePresenter();
        resumePresenter();
        updateEventBadge();
        updateApplicationBadge();
    }

    /**
     * Loads the logo again on every resume, from the faceurl of the crew that onCrewLoaded stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImageLoader.getInstance().load(crew.faceurl + "!square200.webp", crewImageView);
    }

    /**
     * The holder's count field carries a crew id here; the crew is read through
     * CrewDetailPresenter and redrawn in the header.
     */
    public void onEventMainThread(CountHolder holder) {
        int crewId = holder.count;
        Crew crew = new CrewDetailPresenter().getCrew(crewId);
        onCrewLoaded(crew);
    }

    /**
     * Shows the crew whose id the event carries, read through CrewDetailPresenter.
     */
    public void onEventMainThread(CrewJoinEvent event) {
        int crewId = event.crewId;
        Crew crew = new CrewDetailPresenter().getCrew(crewId);
        onCrewLoaded(crew);
    }

    /**
     * Ignores the holder's contents and reloads the current user's face from UserDao, looked up by
     * MyInfoDao's uid, into the user image found through the activity.
     */
    public void onEventMainThread(TotalHolder holder) {
        String faceurl = new UserDao().getUser(MyInfoDao.getMyInfo().uid).faceurl;
        ((SimpleDraweeView) getActivity().findViewById(R.id.simple_drawee_view_user_image)).setImageURI(Uri.parse(UpYunUploader.appendStyle(faceurl, "!square200.webp")));
    }



    /**
     * Shows the new-event dot only when the unread count for the current crew is above zero: 3
     * unread gives VISIBLE, 0 gives GONE. The dot is found through the activity, so the fragment
     * must be attached.
     */
    private void updateEventBadge() {
        int unread = eventBadgeCounter.countUnreadEvents(CrewStateDao.getCurrentCrewId());
        getActivity().findViewById(R.id.iv_event_new).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same rule for the application dot, driven by the processed-application count: any count
     * above zero shows it.
     */
    private void updateApplicationBadge() {
        int app = applicationBadgeCounter.getProcessedCount();
        getActivity().findViewById(R.id.iv_application_new).setVisibility(app > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the presenter to load the crew; does nothing after onDestroy has cleared the presenter.
     */
    private void pausePresenter() {
        if (presenter != null)
            presenter.loadCrew();
    }

    /**
     * Asks the presenter to load the user; does nothing after onDestroy has cleared the presenter.
     */
    private void resumePresenter() {
        if (presenter != null)
            presenter.loadUser();
    }

    /**
     * Handles the home buttons and also the menu dialog items, because showMenuDialog registers
     * this fragment on them. Each case first logs its analytics event through MobclickAgent. Menu
     * items dismiss the dialog before opening anything, which lets MenuDismissListener turn the
     * icon back.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image_button_crew_menu:
                MobclickAgent.onEvent(getContext(), "homeShct");
                // Turns the icon to -45 degrees over 300 ms; MenuDismissListener turns it back to
                // 0 when the menu closes.
                rotateMenuIcon(0, -45, 300);
                showMenuDialog(CrewStateDao.getCurrentState());
                break;
            case R.id.button_data_report:
                MobclickAgent.onEvent(getContext(), "homeRepo");
                openDataReport();
                break;
            case R.id.button_data_compare:
                MobclickAgent.onEvent(getContext(), "homeComp");
                openDataCompare();
                break;
            case R.id.button_crew_member:
                MobclickAgent.onEvent(getContext(), "crewMemb");
                openCrewMember();
                break;
            case R.id.button_crew_event:
                MobclickAgent.onEvent(getContext(), "crewActi");
                openCrewEvent();
                break;
            case R.id.button_crew_album:
                MobclickAgent.onEvent(getContext(), "homeAlbum");
                openAlbum();
                break;
            case R.id.button_crew_notice:
                MobclickAgent.onEvent(getContext(), "homeBBS");
                openNotice();
                break;
            case R.id.simple_drawee_view_crew_image:
                MobclickAgent.onEvent(getContext(), "homeCrIcon");
                openEditCrewIcon();
                break;
            case R.id.simple_drawee_view_user_image:
                MobclickAgent.onEvent(getContext(), "homePori");
                openEditUserIcon();
                break;

            case R.id.radiobtn_announce_home_menu:
                MobclickAgent.onEvent(getContext(), "shctAnno");
                menuDialog.dismiss();
                openMsgboard();
                break;
            case R.id.radiobtn_edit_home_menu:
                MobclickAgent.onEvent(getContext(), "shctBuAc");
                menuDialog.dismiss();
                openEditEvent();
                break;

            case R.id.radiobtn_setting_home_menu:
                MobclickAgent.onEvent(getContext(), "shctCrSet");
                menuDialog.dismiss();
                startActivity(new Intent(getActivity(),
                        CrewInfoActivity.class));
                break;
            case R.id.radiobtn_my_home_menu:
                MobclickAgent.onEvent(getContext(), "shctMy");
                menuDialog.dismiss();
                openEditUserIcon();
                break;
            default:
                break;
        }
    }

    /**
     * The message board screen gets the current crew id as the crewId extra.
     */
    private void openMsgboard() {
        Intent intent = new Intent(getContext(), CrewMsgboardPostActivity.class);
        intent.putExtra("crewId", CrewStateDao.getCurrentCrewId());
        startActivity(intent);
    }

    private void openDataReport() {
        startActivity(new Intent(CrewApp.getInstance().getApplicationContext(),
                DataReportActivity.class));
    }

    private void openDataCompare() {
        startActivity(new Intent(CrewApp.getInstance().getApplicationContext(),
                DataCompareActivity.class));
    }

    /**
     * Request codes for the member and event screens; onActivityResult matches them to pick which
     * badge to refresh.
     */
    public static final int RESULT_FROM_MEMBER = 2;
    public static final int RESULT_FROM_EVENT = 3;

    private void openCrewMember() {
        // Started from the fragment, so the result reaches this fragment's onActivityResult with
        // request code 2.
        startActivityForResult(new Intent(CrewApp.getInstance().getApplicationContext(),
                CrewMemberActivity.class), RESULT_FROM_MEMBER);

    }

    private void openCrewEvent() {
        // Request code 3 makes onActivityResult refresh the event badge when the list closes.
        startActivityForResult(new Intent(getActivity(), CrewEventListActivity.class), RESULT_FROM_EVENT);
    }

    private void openAlbum() {
        startActivity(new Intent(CrewApp.getInstance().getApplicationContext(),
                CrewAlbumActivity.class));
    }

    private void openNotice() {
        startActivity(new Intent(CrewApp.getInstance().getApplicationContext(),
                CrewNoticeActivity.class));
    }

    private void openEditCrewIcon() {
        // Started through the activity, so the result with request code 101 goes to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(new Intent(getActivity(),
                CrewInfoActivity.class), 101);
    }

    private void openEditUserIcon() {
        startActivity(new Intent(getActivity(),
                MySettingActivity.class));
    }

    private void openEditEvent() {
        startActivity(new Intent(getActivity(),
                EventCreateEditActivity.class));
    }

    /**
     * Ignores the posts and only recomputes the event badge from the counter after each load.
     */
    @Override
    public void showEvents(List<CrewEvent> posts) {
        updateEventBadge();
    }

    /**
     * Errors from the event load leave the badge as it was.
     */
    @Override
    public void showError(String error) {

    }

    /**
     * Stores the crew for onResume, then fills the logo, name, member count, id and location (as
     * province · city) in the header. Both crew-id event handlers call it too, so it runs whenever
     * the shown crew may change.
     */
    @Override
    public void onCrewLoaded(Crew crew) {
        LogUtils.logError("MainMenuActivity", "touxiang shangchaun chenggong 1");

        this.crew = crew;
        String logoUrl = crew.getFaceurl();
        int crewid = crew.getCrewid();
        String crewname = crew.getCrewname();
        crew.getProvince();
        int totalmember = crew.getTotalmember();
        LogUtils.logDebug(TAG, crew.toString());
        ImageLoader.getInstance().load(logoUrl + "!square200.webp", crewImageView);
        crewNameView.setText(LinkifyUtils.getFormattedString(getActivity(), R.string.text_crew_name, crewname));
        crewMemberCountView.setText(LinkifyUtils.getFormattedString(getActivity(), R.string.text_crew_mumber, totalmember));
        crewIdView.setText("•   跑团号：" + crewid);
        crewLocationView.setText("•   所在地：" + crew.getProvince() + " · " + crew.getCity());

        LogUtils.logErrorAndReturn(CacheChecker.isImageCached(logoUrl + "!square200.webp") + "================>>");
        // cache the crew face once per face url
        if (!CacheChecker.isFaceCached("CREW_FACE_GAS" + (logoUrl + "!square200.webp").hashCode())) {
            // The key checked above is CREW_FACE_GAS followed by the hash code of the styled logo
            // URL, so a new faceurl gives a new key and another load. Both subscribeOn and
            // observeOn use Schedulers.io, so the load and its empty callbacks run off the main
            // thread.
            LogUtils.logErrorAndReturn("================>>gas caching");
            // Runs on the io scheduler without blocking the header update. Nothing here waits for
            // it, and a failed load is ignored.
            ImageUtils.loadCrewFace(crew).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(Actions.empty(), Actions.empty());
        }
    }

    /**
     * Fills the user's face and name; the extra's header URL is only logged. The face URL gets its
     * square200 style through UpYunUploader.appendStyle, not through the plain concatenation used
     * for the crew logo.
     */
    @Override
    public void onUserLoaded(UserExtra userExtra, User user) {
        String logoUrl = user.getFaceurl();
        String name = user.getName();
        String headerUrl = userExtra.getHeaderurl();

        LogUtils.logDebug(TAG, "USER " + "name==>" + name + "\n"
                + "logourl==>" + user.getFaceurl() + "\n" + "genderName==>" + user.getGenderName()
                + "\n" + "nickname==>" + user.getNick() + "\n" + "remark==>" + user.getRemark()
                + "\n" + "userid==>" + user.getId() + "\n" + "headerUrl==>"
                + headerUrl + "\n");
        ImageLoader.getInstance().load(UpYunUploader.appendStyle(logoUrl, "!square200.webp"), userImageView);
        userNameView.setText(LinkifyUtils.getFormattedString(getActivity(), R.string.text_user_name, name));
    }

    /**
     * Clears any running rotation first, so a quick reopen or close starts from fromDegrees. The
     * pivot is the icon's centre (0.5 of its own width and height), and fill-after holds the icon
     * at toDegrees, so it stays at -45 while the menu is open.
     */
    final void rotateMenuIcon(float fromDegrees, float toDegrees, long duration) {
        crewMenuButton.clearAnimation();

        menuRotation = null;

        menuRotation = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        menuRotation.setDuration(duration);
        menuRotation.setFillAfter(true);
        crewMenuButton.startAnimation(menuRotation);
    }

    /**
     * Package-private so MenuDismissListener can check it. Built once and reused until the role
     * check below gives another result.
     */
    AlertDialog menuDialog;
    /**
     * The role the cached menuDialog was built for: true when it was built for a leader or
     * assistant.
     */
    private boolean menuForManager;

    /**
     * The menu is built on the first call and again when the passed state's role check changes,
     * so a promoted or demoted user sees the announce and edit items that the new role allows.
     */
    private void showMenuDialog(CrewState state) {
        if (menuDialog == null || menuForManager != state.isLeaderOrAsst()) {
            menuForManager = state.isLeaderOrAsst();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_home_menu, null);
            view.findViewById(R.id.radiobtn_announce_home_menu).setOnClickListener(this);
            view.findViewById(R.id.radiobtn_edit_home_menu).setOnClickListener(this);
            view.findViewById(R.id.radiobtn_setting_home_menu).setOnClickListener(this);
            view.findViewById(R.id.radiobtn_my_home_menu).setOnClickListener(this);

            // Non-managers keep only the settings and my items; the announce and edit items are
            // taken out of the layout with GONE.
            if (!state.isLeaderOrAsst()) {
                view.findViewById(R.id.radiobtn_announce_home_menu).setVisibility(View.GONE);
                view.findViewById(R.id.radiobtn_edit_home_menu).setVisibility(View.GONE);
            }

            alertDialog.setView(view);
            menuDialog = alertDialog.create();
            // On dismissal MenuDismissListener rotates the icon back, as long as menuDialog is
            // still set.
            menuDialog.setOnDismissListener(new MenuDismissListener(this));
        }

        menuDialog.show();
        // Styled after show(), so the width and gravity are set on the window as shown.
        styleDialog(menuDialog);
    }

    /**
     * Stops the presenter and nulls it, so later pausePresenter or resumePresenter calls do
     * nothing. It also dismisses and drops the menu, and ends the EventBus delivery begun in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        presenter.onDestroy();
        presenter = null;
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Dims what is behind the menu, centres it, and fixes its width at 250 dp converted to pixels
     * by DensityUtils; the height is left as it was.
     */
    private void styleDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);

        lp.width = DensityUtils.dip2px(CrewApp.getAppContext(), 250);
        window.setAttributes(lp);
    }

    /**
     * Only request codes 2 and 3 are handled, and resultCode is ignored, so the badge is refreshed
     * however the screen was closed; other codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_FROM_MEMBER:
                updateApplicationBadge();
                break;
            case RESULT_FROM_EVENT:
                updateEventBadge();
                break;
        }
    }
}
