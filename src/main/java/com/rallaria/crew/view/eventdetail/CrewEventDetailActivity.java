/*
 * Shows one crew event by binding the cached event at once and then requesting the event detail,
 * sign-in info and crew info from presenters, whose callbacks (showEventDetail, onSignInfoLoaded,
 * onCrewLoaded) rebind the screen. bindEventInfo is rerun after each reload and reads eventDetail,
 * album and applied, which keep their defaults until showEventDetail fills them. The default
 * EventBus is listened on between onCreate and onDestroy. The options menu depends on crew role,
 * sign state and application state, so it is rebuilt after loads, and its items start child
 * activities whose request codes 1 to 4 select the reloads in onActivityResult.
 */
package com.rallaria.crew.view.eventdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.bean.Album.CrewPhoto;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.bean.EventDetail;
import com.rallaria.crew.bean.EventMember;
import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.bean.SignUser;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.annotation.Presenter;
import com.rallaria.crew.event.NameHolder;
import com.rallaria.crew.event.UploadItem;
import com.rallaria.crew.event.UserList;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.EventMemberDao;
import com.rallaria.crew.model.cache.EventSignInfoDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.presenter.crew.CrewDetailPresenter;
import com.rallaria.crew.event.presenter.ApplyPresenter;
import com.rallaria.crew.presenter.eventdetail.EventDetailPresenter;
import com.rallaria.crew.presenter.eventsign.EventSignPresenter;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.HtmlBuilder;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.temp.image.ScreenUtils;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.util.HashUtils;
import com.rallaria.crew.view.common.LoadingDialogHelper;
import com.rallaria.crew.view.common.ToastHelper;
import com.rallaria.crew.view.crew.CrewDetailView;
import com.rallaria.crew.view.crewevent.EventCreateEditActivity;
import com.rallaria.crew.view.crewevent.EventCreateEditView;
import com.rallaria.crew.view.crewevent.EventOperationView;
import com.rallaria.crew.view.event_sign.EventSignCreateActivity;
import com.rallaria.crew.view.event_sign.EventSignListActivity;
import com.rallaria.crew.view.event_sign.SignView;
import com.rallaria.crew.view.memberdialog.MemberDialogBuilder;
import com.rallaria.crew.view.widget.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

/**
 * 提供俱乐部活动的详细信息
 */
public class CrewEventDetailActivity extends AppCompatBaseActivity
	implements CrewDetailView, EventOperationView, EventCreateEditView, SignView, EventDetailView {

	@Presenter
	private EventDetailPresenter eventPresenter;
	/**
	 * Loads the crew; its result arrives at onCrewLoaded, which overwrites the host line.
	 */
	@Presenter
	private CrewDetailPresenter signPresenter;
	String eventId;
	ImageView loadingView;

	private ShareDialog shareDialog;

	/**
	 * Starts as the cached copy and is replaced by the detail's event once showEventDetail runs.
	 */
	private CrewEvent event;
	private EventDetail eventDetail;
	private Album album;
	/**
	 * Stays false until the detail arrives, and showAlert resets it; the apply button, the menu
	 * and the group-chat access all read it.
	 */
	private boolean applied;
	private CrewEventCache eventRepository = new CrewEventCache();

	/**
	 * Copy of the detail's member list, kept so EventBus handlers and showAlert can rebind without
	 * a new request.
	 */
	private List<com.rallaria.crew.bean.EventMember> members = new ArrayList<>();
	private int crewId;

	/**
	 * On a posted UserList, rebinds the avatars and creator from the current members and event so
	 * that user records now in the caches are shown.
	 */
	public void onEventMainThread(UserList list) {
		bindMembers(members);
		bindCreator(event);
	}

	@Override
	protected void initPresenter() {
		eventPresenter = new EventDetailPresenter(this, new LoadingDialogHelper(this));
		signPresenter = new CrewDetailPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crew_event_detail);

		loadingView = (ImageView) findViewById(R.id.loading);
		// Setting a click listener makes the overlay clickable, so taps on it are consumed instead
		// of reaching views underneath while it is visible.
		loadingView.setOnClickListener(new NoOpClickListener(this));

		// Registered before initActivity starts any loads, so events posted during those loads can
		// reach this activity.
		EventBus.getDefault().register(this);
		initActivity();

	}

	private void initActivity() {
		if (getIntent() == null)
			return;

		// The event must already be in CrewEventCache: event.crewid is read right away without a
		// null check.
		eventId = getIntent().getStringExtra("event_id");
		event = eventRepository.getEvent(eventId);
		crewId = event.crewid;

		// Cached data is bound first so the screen has content while the requests below run.
		bindEventInfo(event);

		// 活动详细数据的加载
		loadEventDetail(event.crewid, eventId);

		// load sign info
		loadEventById(eventId);

		// load crew info
		signPresenter.loadCrew(crewId);

		EventMemberDao eventMemberDao = new EventMemberDao();
		// Members stored locally are shown at once; showEventDetail later replaces them with the
		// server's list.
		List<EventMember> oldMembers = eventMemberDao.loadActiveUsers(false, eventId);
		bindMembers(oldMembers);

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		CrewState crewState = CrewStateDao.getCurrentState();
		// The menu titles added here are matched by exact string in onOptionsItemSelected, so both
		// places must change together.
		if (crewState.isLeaderOrAsstInCrew(crewId) && !event.isCancel()) {// 活动已取消时不能操作
			menu.add("报名管理");// 管理理员及以上有权限管理活动
			// 如果可以发起签到
			EventSignInfoDao eventSignInfoDao = new EventSignInfoDao(eventId);
			EventSignInfo signInfo = eventSignInfoDao.getSignInfo();
			// With no stored sign info, none of the sign or edit entries appear; onSignInfoLoaded
			// rebuilds the menu once info is saved.
			if (signInfo != null) {
				if (signInfo.hasCreateSign()) {
					menu.add("签到管理"); // 签到管理
				} else {// 群主且没有发起过签到才能编辑活动
					if (event.inEditTime())
						menu.add("编辑活动");// 只在报名时间内，都可以编辑活动
					if (!signInfo.isCanCreateSignEnd())
						menu.add("发起签到");// 偶跑时间已过不能发起
				}
			}
		}

		// An applicant can withdraw while applications are still open.
		if (applied && event.getApplyStatus() == CrewEvent.STATUS_APPLYING)
			menu.add("取消报名");

		// This check takes no crew id, unlike the per-crew check above.
		if (crewState.isLeaderOrAsst())
			menu.add("复制活动");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 菜单项处理
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		CharSequence charSequence = item.getTitle();
		if (charSequence != null) {// 出现menu时使用到的标题
			if (charSequence.equals("编辑活动")) {// 跳转编辑活动
				Intent startIntent = new Intent(getBaseContext(), EventCreateEditActivity.class);
				startIntent.putExtra("event_id", eventId);
				startIntent.putExtra("edit", true);
				startActivityForResult(startIntent, 2);
			} else if (charSequence.equals("报名管理")) {// 跳转处理中/已报名列表
				int s = CrewStateDao.getCurrentState().getRoleInCrew(crewId);
				// Runs the join-list listener directly on the content view; the final true
				// separates this entry from the avatar row's listener, which passes false.
				new JoinListClickListener(this, eventId, applied, s, true).onClick(findViewById(android.R.id.content));
			} else if (charSequence.equals("发起签到")) {// 跳转发起签到页面
				Intent startIntent = new Intent(getBaseContext(), EventSignCreateActivity.class);
				startIntent.putExtra("event_id", eventId);
				startActivityForResult(startIntent, 3);
			} else if (charSequence.equals("签到管理")) {// 到签到管理页面
				MobclickAgent.onEvent(this, "actiChec");
				Intent startIntent = new Intent(getBaseContext(), EventSignListActivity.class);
				startIntent.putExtra("event_id", eventId);
				startActivityForResult(startIntent, 4);
			} else if (charSequence.equals("取消报名")) {// 取消报名
				// The positive button is handled by DialogConfirmCallback; dismissing with 返回 does
				// nothing.
				new MaterialDialog.Builder(this)
					.positiveColor(getResources().getColor(R.color.material_dialog_button))
					.negativeColor(getResources().getColor(R.color.material_dialog_button))
					.title("取消报名")
					.content("是否取消报名?")
					.negativeText("返回")
					.positiveText("确定")
					.onPositive(new DialogConfirmCallback(this))
					.show();
			} else if (charSequence.equals("复制活动")) {// 复制活动
				MobclickAgent.onEvent(this, "actiCopy");
				Intent startIntent = new Intent(getBaseContext(), EventCreateEditActivity.class);
				startIntent.putExtra("event_id", eventId);
				startIntent.putExtra("copy", true);
				startActivityForResult(startIntent, 1);
			}
		}
		// Request codes used here are 1 copy, 2 edit, 3 create sign-in and 4 sign-in list,
		// matching onActivityResult.
		return super.onOptionsItemSelected(item);
	}

	private void bindEventInfo(CrewEvent event) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_people = (TextView) findViewById(R.id.tv_people);
		TextView tv_host = (TextView) findViewById(R.id.tv_host);
		TextView tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		TextView tv_endTime = (TextView) findViewById(R.id.tv_endtime);
		TextView tv_deadline = (TextView) findViewById(R.id.tv_deadline);
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		TextView tv_distance = (TextView) findViewById(R.id.tv_distance);
		ViewGroup layout_distance = (ViewGroup) findViewById(R.id.layout_distance);
		ViewGroup layout_location = (ViewGroup) findViewById(R.id.layout_location);
		TextView tv_apply_notes = (TextView) findViewById(R.id.tv_apply_notes);
		Button btn_im = (Button) findViewById(R.id.btn_im);
		TextView shareView = (TextView) findViewById(R.id.tv_share);
		View album_layout = findViewById(R.id.album_layout);
		TextView tv_album_pic_count = (TextView) findViewById(R.id.tv_album_pic_count);
		GridLayout grid_layout = (GridLayout) findViewById(R.id.grid_layout);
		WebView webView = (WebView) findViewById(R.id.webView);
		tv_title.setText(event.title);
		tv_address.setText(event.location);
		// Times are stored in seconds; the long literal makes the product a long, so a seconds
		// value above 2,147,483 does not overflow int when converted to milliseconds.
		tv_starttime.setText(formatDate.format(event.start_time * 1000L));
		tv_endTime.setText(formatDate.format(event.end_time * 1000L));
		tv_deadline.setText("报名截止时间：" + formatDate.format(event.deadline * 1000L));
		// Navigation is offered only when both latitude and longitude are positive.
		if (event.lat > 0 && event.lng > 0)
			layout_location.setOnClickListener(new NavigateClickListener(event.lat, event.lng));
		// A max_cnt of zero or less shows 不限; for example, join_cnt 3 and max_cnt 10 shows "参与者
		// 3/10".
		tv_people.setText("参与者 " + event.join_cnt + "/" + ((event.max_cnt > 0) ? event.max_cnt : "不限"));
		Crew crew = new CrewCache().getCrew(event.crewid);
		// Shows the cached crew's name; showEventDetail and onCrewLoaded later overwrite this
		// text.
		tv_host.setText("| 主办方：" + crew.crewname);

		bindCreator(event);

		if (event.meter != 0) {
			layout_distance.setVisibility(View.VISIBLE);
			// Metres as kilometres with up to three decimals: 5500 shows as "5.5公里".
			tv_distance.setText(new DecimalFormat("0.###").format(event.meter / 1000.0) + "公里");
		} else
			layout_distance.setVisibility(View.GONE);


		TextView btn = (TextView) findViewById(R.id.btn_apply);
		// The selector is set first because the applied branch replaces it with a flat colour,
		// while the other branches keep it.
		btn.setBackgroundResource(R.drawable.btn_blue_seletor);
		int state = event.getApplyStatus();
		// Statuses 4 and 5 show the event's own status name on a disabled button, and the applied
		// flag is not consulted for them.
		if (state == 5 || state == 4) {
			btn.setEnabled(false);
			btn.setText(event.getApplyStatusName());
		} else {
			if (applied) { // 当前用户已报名，不能报名
				btn.setText("我已报名");
				btn.setEnabled(false);
				btn.setBackgroundColor(Color.parseColor("#63D0CB"));
			} else if (state == 2) { // 过期了
				btn.setEnabled(false);
				btn.setText("报名截止");
			} else { // 好就要参加活动了
				btn.setText("一键报名");
				btn.setEnabled(true);
				btn.setBackgroundResource(R.drawable.btn_blue_seletor);
				btn.setOnClickListener(new JoinNowClickListener(this, eventId));
			}
		}

		// A full event overrides every branch above, including 我已报名: with max_cnt 20 and 20
		// members the button reads 报名截止. It only applies once eventDetail has loaded.
		if (event.max_cnt > 0 && eventDetail != null && eventDetail.members != null
			&& eventDetail.members.size() >= event.max_cnt) {
			btn.setEnabled(false);
			btn.setText("报名截止");
		}

		findViewById(R.id.layout_apply_notes).setVisibility(TextUtils.isEmpty(event.apply_notes) ? View.GONE : View.VISIBLE);
		tv_apply_notes.setText(event.apply_notes);

		String descriptions = event.descriptions;
		if (!TextUtils.isEmpty(descriptions)) {
			// Tags and attributes outside Jsoup's relaxed whitelist, such as script elements, are
			// removed before the HTML reaches the WebView, which has JavaScript enabled below.
			descriptions = Jsoup.clean(descriptions, Whitelist.relaxed());
		}
		final HtmlBuilder builder = new HtmlBuilder(descriptions);
		List<Element> images = builder.getImages();
		try {
			for (Element image : images) {
				image.toString();

				String src = image.attr("src");
				if (src != null) {
					// The "!webp" style is appended before the cache lookup, so cache hits and
					// fetches use the styled URL, not the raw src.
					String styledSrc = UpYunUploader.appendStyle(src, "!webp");
					File file = ImageLoader.getInstance().getCachedFile(styledSrc);
					if (file != null) {
						image.attr("src", file.getPath());
						continue;
					}

					// Remote images first show a bundled placeholder, and the raw address is kept
					// in ori_link; the fetch below is handed both URLs and the WebView.
					if (image.attr("src").startsWith("http")) {
						// 1.加载占位图片
						image.attr("src", "file:///android_asset/web/bg_talk_img_backgroud.png");
						// 2.保持原始地址
						image.attr("ori_link", src);
					}
					ImageLoader.getInstance().fetch(styledSrc, new DetailImageLoadCallback(this, styledSrc, src, webView));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 固定图片的宽度
		for (Element image : images) {
			if (image.hasAttr("width") && image.attr("width").equals("100%")) {
				continue;
			}
			// Every image is forced to the full page width.
			image.attr("width", "100%");
		}
		String html = builder.toHtml();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setBackgroundColor(0);
		// The asset base URL lets relative links in the description resolve against bundled
		// assets.
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html;charset=UTF-8", "UTF-8", null);


		final boolean registed;
		// Group chat access is granted to applicants and to the event's creator.
		if (applied || event.creator_uid == MyInfoDao.getMyInfo().uid)
			registed = true;
		else
			registed = false;
		btn_im.setOnClickListener(new EventGroupChatClickListener(registed, this.event.groupid, this.event.title));

		// album is only set by showEventDetail, so the album section stays unbound on the first,
		// cache-only bind.
		if (album != null) {
			tv_album_pic_count.setText("活动相册" + album.getPhoto_counts() + "张");
			List<CrewPhoto> photos = album.getPhotos();
			if (photos != null && photos.size() > 0) {
				showAlbumPhotos(grid_layout, photos);
			} else {
				tv_album_pic_count.setText("相册暂无图片");
			}

			int role = CrewStateDao.getCurrentState().getRoleInCrew(crewId);
			album_layout.setOnClickListener(new AlbumClickListener(role, album.album_id, eventId, applied, crewId, album.album_name));
		}


		shareView.setOnClickListener(new ShareClickListener(this));
	}

	private void showAlbumPhotos(GridLayout grid_layout, List<CrewPhoto> photos) {
		grid_layout.removeAllViews();
		// Each cell is a square a quarter of the screen wide: on a 1080 px screen, 270 px.
		int imageWH = ScreenUtils.getScreenWidth() / 4;
		// Shows at most 8 photos; with fewer photos, only that many cells are added.
		for (int i = 0; i < 8; ++i) {
			if (i < photos.size()) {
				CrewPhoto crewPhoto = photos.get(i);
				View parentView = getLayoutInflater().inflate(R.layout.item_image, null);
				SimpleDraweeView view_photo = ((SimpleDraweeView) parentView.findViewById(R.id.img_pic));

				//调整GridLayout内图片大小
				ViewGroup.LayoutParams ps = view_photo.getLayoutParams();
				ps.width = imageWH;
				ps.height = imageWH;
				view_photo.setLayoutParams(ps);

				view_photo.setImageURI(Uri.parse(crewPhoto.photo_url + "!square200.webp"));
				grid_layout.addView(parentView);
			}
		}
	}

	private void bindCreator(CrewEvent event) {
		SimpleDraweeView view_creator = ((SimpleDraweeView) findViewById(R.id.iv_creator));
		String img = new UserDao().getUser(event.creator_uid).faceurl;
		// The creator's avatar comes from the local user cache; the UserList handler calls this
		// again so that newer records show.
		view_creator.setImageURI(Uri.parse(UpYunUploader.appendStyle(img, "!square100.webp")));
		CrewState crewState = CrewStateDao.getCurrentState();
		boolean asstOrleader = crewState.isLeaderOrAsstInCrew(event.crewid);
		view_creator.setOnClickListener(
			new MemberDialogBuilder().
				setShowChat(true).
				setShowJoinTime(false).
				setShowId(true).createWithId(asstOrleader ? 8 : 0, event.creator_uid)
		);
	}

	/**
	 * 加载活动的详细信息
	 * @param crew_id
	 * @param event_id
	 */
	private void loadEventDetail(int crew_id, String event_id) {
		// The presenter was given this activity as its view; showEventDetail and showDetailError
		// handle its outcomes.
		eventPresenter.submit(crew_id, event_id);
	}

	@Override
	public void updateItem(int crewId, String eventId) {

	}

	@Override
	public void removeItem(int crewId, String eventId) {

	}

	@Override
	public void addItem(int crewId, String eventId) {

	}

	@Override
	public void showMessage(String msg) {

	}

	@Override
	public void showSnack(int status, String errorDescription) {

	}

	@Override
	public void showAlert(int status, String errorDescription) {
		// Marks the user as not applied, rebinds, and drops the user's own entry from members. The
		// break right after remove ends the for-each loop before it can advance over the changed
		// list, which would throw ConcurrentModificationException.
		applied = false;
		bindEventInfo(event);
		for (EventMember m : members) {
			if (m.uid == MyInfoDao.getMyInfo().uid) {
				members.remove(m);
				break;
			}
		}
		bindMembers(members);
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(getBaseContext(),msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 (copy), 2 (edit) and 3 (create sign-in) reload only on RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					loadEventDetail(crewId, eventId);
					loadEventById(eventId);
					bindSignInfo(eventId);
					break;
				case 2:
					// The edited event is re-read from the cache before rebinding, rather than
					// waiting for the detail reload.
					event = eventRepository.getEvent(eventId);
					bindEventInfo(event);
					loadEventDetail(crewId, eventId);
					break;
				case 3:
					loadEventById(eventId);
					bindSignInfo(eventId);
					break;
			}
		}
		// Code 4 (sign-in list) reloads sign info whatever the result code, because sign-in
		// changes may be made there even if it returns cancelled.
		switch (requestCode) {
			case 4:
				loadEventById(eventId);
				bindSignInfo(eventId);
		}
	}

	@Override
	public void showEventDetail(EventDetail eventDetail) {
		this.eventDetail = eventDetail;

		event = eventDetail.event;
		// An event opened before it was cached (e.g. from a system message) has no crew id yet.
		crewId = event.crewid;
		applied = eventDetail.isApplied;
		album = eventDetail.album;

		// When members reach max_cnt, the deadline is moved to the current time in seconds; for
		// example, max_cnt 10 with 10 members moves it to now.
		if (event.max_cnt > 0 && eventDetail.members.size() >= event.max_cnt) {
			event.deadline = (int)(System.currentTimeMillis()/1000);
		}

		bindEventInfo(event);
		// Set after bindEventInfo, which shows the cached crew's name.
		TextView tv_crewname = (TextView) findViewById(R.id.tv_host);
		tv_crewname.setText("| 主办方：" + eventDetail.crewname);

		List<EventMember> members = eventDetail.members;
		bindMembers(members);

		// Kept as a copy so that later removals in showAlert leave the detail's list untouched.
		this.members = new ArrayList<>(members);
		List<EventMember> userList = new ArrayList<>(eventDetail.members);
		EventMember m = new EventMember();
		m.uid = event.creator_uid;
		// The creator is added as a dummy member so the creator's profile is loaded along with the
		// applicants' profiles.
		userList.add(m);
		loadMemberUsers(userList);

		// Rebuilds the menu now that applied and crewId reflect the server's data.
		invalidateOptionsMenu();

		// Posts this event's id on the default bus for other subscribers.
		EventBus.getDefault().post(new NameHolder(event.event_id));
		hideLoading();
	}

	/**
	 * A failed detail load keeps the cached event on screen; the overlay still fades so it stays
	 * usable.
	 */
	@Override
	public void showDetailError(String message) {
		if (!TextUtils.isEmpty(message))
			showToast(message);
		hideLoading();
	}

	private void hideLoading() {
        // A 500 ms fade from opaque to transparent; the listener receives the animation's end.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new HideViewAnimationListener(this));
        // The fade only starts while the overlay is visible.
        if (loadingView.getVisibility() == View.VISIBLE)
		    loadingView.startAnimation(animation);
	}

	/**
	 * 通过Id绑定签到信息
	 * @param eventId
	 */
	private void loadEventById(String eventId) {
		// A new presenter is made for each load with this activity as its SignView; the loaded
		// data returns through onSignInfoLoaded.
		EventSignPresenter p = new EventSignPresenter(this, null, new LoadingDialogHelper(this), new ToastHelper(this));
		p.loadSignInfo(eventId);
	}

	@Override
	public void onSignInfoLoaded(EventSignInfo data) {
		// The passed data is not used; bindSignInfo re-reads the sign info that the DAO has stored
		// for this event.
		bindSignInfo(eventId);
		invalidateOptionsMenu();
	}

	@Override
	public void onSignUsersLoaded(List<SignUser> users) {

	}

	@Override
	public void onSignedIn(String eventId) {

	}

	@Override
	public void onSignCreated(String eventId) {

	}

	/**
	 * 绑定签到信息
	 * @param eventId 活动Id
	 */
	private void bindSignInfo(String eventId) {
		EventSignInfoDao dao = new EventSignInfoDao(eventId);
		EventSignInfo data = dao.getSignInfo();
		// A null record hides the panel; it shows only when sign-in is in progress and isApply is
		// true.
		boolean isAppling = data != null && data.isSigning();
		boolean isApply = data != null && data.isApply();
		final View viewById = findViewById(R.id.layout_sign_info);
		final int visibility = isAppling && isApply ? View.VISIBLE : View.GONE;
		viewById.setVisibility(visibility);
		// The click listener is attached even while the panel is hidden.
		viewById.setOnClickListener(new SignListClickListener(this, eventId));
	}

	// 取消报名
	final void onDialogConfirmed()  {
		ApplyPresenter presenter = new ApplyPresenter(this);
		// Asks the apply presenter to cancel this user's application to the event.
		presenter.cancelApply(crewId, eventId);
	}

	/**
	 * 加载全部用户
	 * @param subList
	 */
	private void bindMembers(List<com.rallaria.crew.bean.EventMember>  subList) {
		List<Integer> uids = ListFieldUtils.pluckField(subList, "uid", Integer.class);
		UserDao dao = new UserDao();
		// Users must be loaded from the database into the DAO before getCachedUsers reads them
		// back for the same ids.
		dao.loadUsersFromDb(uids);

		List<com.rallaria.crew.bean.User> users = dao.getCachedUsers(uids);

		showJoinAvatars(users);
	}

	private void showJoinAvatars(List<User> users) {
		LinearLayout layout_join_peoples = (LinearLayout) findViewById(R.id.layout_join_peoples);
		layout_join_peoples.removeAllViews();
		// Only the first five avatars are drawn.
		if (users.size() > 5) {
			users = users.subList(0, 5);
		}

		int pxSize = ScreenUtils.dpToPx(this, 30);
		int space = ScreenUtils.dpToPx(this, 5);
		for (int i = 0; i < users.size(); i++) {
			User user = users.get(i);
			if (TextUtils.isEmpty(user.faceurl)) {
				// An empty avatar URL is replaced on the cached User object itself, so later reads
				// of that object see the default URL.
				user.faceurl = "http://static.example/avatar_default.png";
			}
			SimpleDraweeView v = new SimpleDraweeView(this);
			v.getHierarchy().setPlaceholderImage(R.drawable.avatar_default);
			v.setImageURI(Uri.parse(UpYunUploader.appendStyle(user.faceurl, "!square100.webp")));

			LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(pxSize, pxSize);
			// Avatars are 30 dp circles with 5 dp gaps, and the first one has no left margin.
			pms.leftMargin = i > 0 ? space : 0;

			v.setLayoutParams(pms);

			// 变成圆型
			RoundingParams p = RoundingParams.asCircle();
			v.getHierarchy().setRoundingParams(p);

			layout_join_peoples.addView(v);
		}
		int role = CrewStateDao.getCurrentState().getRoleInCrew(crewId);
		layout_join_peoples.setOnClickListener(new JoinListClickListener(this, eventId, applied, role, false));
	}

	/**
	 * 加载报名人的信息
	 * @param users
	 */
	private void loadMemberUsers(List<EventMember> users) {
		List<Integer> uids = ListFieldUtils.pluckField(users, "uid", Integer.class);
		// Requests profiles for every applicant plus the creator; results go to
		// UserListSubscriber.
		new UserPresenter().loadUsers(uids).subscribe(new UserListSubscriber(this));
	}

	public void onEventMainThread(UploadItem item) {
		// On a posted UploadItem, the cached event is re-read and rebound, then the detail is
		// requested again.
		event = eventRepository.getEvent(eventId);
		bindEventInfo(event);
		loadEventDetail(crewId, eventId);
	}


	// 分享活动
	final void share() {
		shareDialog = new ShareDialog(this);
		String imgPath = event.cover_img + "!width300.webp";
		File file = ImageLoader.getInstance().getCachedFile(imgPath);
		// The cover is shared only if its styled image is already cached; otherwise the image path
		// is empty and the dialog is still given the launcher icon resource.
		if (file != null && file.exists()) {
			imgPath = buildShareCoverPath(imgPath);
		} else {
			imgPath = "";
		}

		Crew crew = new CrewCache().getCrew(event.crewid);
		String joinContent = getString(R.string.has_release_event_in_rallaria);
		// Joins the crew name and event title onto the string resource text, for example
		// 「crew」title after the resource's own text.
		joinContent += String.format("「%s」%s", crew.getCrewname(), event.getTitle());
		String title = event.title;
		String sinaContent = getString(R.string.has_release_event_in_rallaria_sina, crew.getCrewname(), event.getTitle(), event.getShare_url());
		shareDialog.setShareTitle(event.title)
			.setShareText(joinContent).setShareImageResource(R.mipmap.ic_launcher)
			.setShareUrl(event.getShare_url()).setShareImagePath(imgPath)
			.setShareWeiboText(sinaContent)
			.show();
	}

	private String buildShareCoverPath(String imgPath) {
		String filePath = imgPath;
		File file = ImageLoader.getInstance().getCachedFile(imgPath);
		// The precondition is that the styled cover is cached: file is not checked for null here,
		// and share calls this only after confirming the file exists.
		Bitmap srcBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		// The file name is "tmp_" plus a hash of the styled URL, so the same cover maps to the
		// same target, and a target that already exists is returned without writing.
		String fileName = "tmp_" + HashUtils.hash(filePath);
		File target = new File(AppManager.getAppCacheDir("cache"), fileName);
		if (target.exists()) {
			return target.getAbsolutePath();
		}

		ImageUtils.saveBitmapAsJpeg("cache", srcBitmap, fileName);
		return target.getAbsolutePath();
	}

	@Override
	public void onCrewLoaded(Crew crew) {
		TextView tv = (TextView) findViewById(R.id.tv_host);
		// Crew data from the crew presenter replaces the cached crew name set in bindEventInfo.
		tv.setText("| 主办方：" + crew.crewname);
	}
}
