/*
 * Shows one event's photo album in a two-column staggered grid and lets permitted users upload
 * photos through a bound UploadService. onCreate reads the intent extras and creates the
 * presenter. The base activity's hooks (initPresenter, initViews, bindListeners, loadData) bind
 * the service, find the views, wire the adapter, request page 1 and attach scroll loading. The
 * grid is backed by the static photoDatas list, and photos still waiting to upload (pendingPhotos,
 * from the presenter's cache) are put in front of uploaded ones. onActivityResult hands picked
 * paths to the presenter; onPhotosLoaded and uploadPhotos register the upload; EventBus UploadItem
 * events then swap each pending entry for its uploaded version and refresh the upload button.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.rallaria.crew.R;
import com.rallaria.crew.album.eventalbum.EventAlbumPresenter;
import com.rallaria.crew.album.eventalbum.EventAlbumPresenterImpl;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.bean.UploadInfo;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.event.UploadItem;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.AlbumCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.eventdetail.EventDetailApi;
import com.rallaria.crew.service.UploadService;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.temp.listener.LoadMoreScrollListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EventAlbumActivity extends AppCompatBaseActivity implements View.OnClickListener, AlbumPhotosCallback {

    private static final String TAG = EventAlbumActivity.class.getSimpleName();
    /**
     * A loaded page with fewer photos than this is treated as the last one.
     */
    public static int PAGE_SIZE = 20;
    /**
     * Static, so the list outlives this activity instance and is shared with CancelUploadCallback.
     * Several methods replace it wholesale, and updateEmptyView expects it to be non-null.
     */
    public static List<Album.CrewPhoto> photoDatas = new ArrayList<>();
    PhotoWaterfallAdapter adapter;
    TextView uploadText;
    SwipeRefreshLayout refreshLayout;
    boolean loading;
    int albumId;
    EventAlbumPresenter presenter;
    UploadService uploadService;
    /**
     * Photos not yet uploaded, from the presenter's cache; an entry is removed when its UploadItem
     * event arrives.
     */
    List<Album.CrewPhoto> pendingPhotos = new ArrayList<>();
    private String eventId;
    private String eventName;
    private int crewId;
    private MaterialDialog progressDialog;
    private View uploadLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    /**
     * Registration flag from the IS_APPLIED extra; only the string "1" counts as registered in
     * onClick.
     */
    private String applied = "1";
    private LoadMoreScrollListener scrollListener;
    /**
     * Sets uploadService once the service binds; until then upload actions take their null-service
     * branches.
     */
    private ServiceConnection serviceConnection = new UploadServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read and the presenter is created before super.onCreate runs, so both exist
        // for anything the base class calls during it.
        albumId = getIntent().getIntExtra("ALBUM_ID", 0);
        eventId = getIntent().getStringExtra("EVENT_ID");
        eventName = getIntent().getStringExtra("EVENT_NAME");
        applied = getIntent().getStringExtra("IS_APPLIED");
        crewId = getIntent().getIntExtra("CREW_ID", 0);
        LogUtils.logErrorAndReturn("ALBUM_ID>>>>" + albumId);
        LogUtils.logErrorAndReturn("EVENT_ID>>>>" + eventId);
        LogUtils.logErrorAndReturn("EVENT_NAME>>>>" + eventName);
        LogUtils.logErrorAndReturn("CREW_ID>>>>" + crewId);
        LogUtils.logErrorAndReturn("IS_APPLIED>>>>" + applied);
        presenter = new EventAlbumPresenterImpl(albumId, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_album);
        setTitle(eventName);
        // Registered here and unregistered in onDestroy; the two onEventMainThread methods receive
        // member lists and upload progress.
        EventBus.getDefault().register(this);
    }

    final void updateUploadButton() {
        // Blue is set first, so a red failure background from an earlier call is cleared on every
        // update.
        uploadLayout.setBackgroundResource(R.drawable.btn_blue_seletor);
        // Without a bound service, a running upload, or upload info for this album, the button
        // shows its default upload label.
        if (uploadService == null || !uploadService.isUploading() || !uploadService.hasUploadInfo(albumId)) {
            uploadText.setText("上传照片");
            return;
        }
        UploadInfo uploadInfo = uploadService.getUploadInfo(albumId);
        if (uploadInfo != null) {
            // A status of 0 or more with photos left shows the photo in progress: finish 2 of
            // total 5 reads (3/5).
            if (uploadInfo.getTotal() > uploadInfo.getFinish() && uploadInfo.getStatus() >= 0) {
                String s = "上传中(" + (uploadInfo.getFinish() + 1) + "/" + uploadInfo.getTotal() + ")";
                uploadText.setText(s);
            } else if (uploadInfo.getFinish() >= uploadInfo.getTotal() && uploadInfo.getStatus() >= 0) {
                uploadText.setText("上传成功!");
                Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UploadLabelSubscriber(this));
            } else if (uploadInfo.getStatus() == UploadInfo.UPLOAD_FAIL) {
                // Only UPLOAD_FAIL turns the button red; any other combination leaves the label as
                // it was.
                uploadLayout.setBackgroundResource(R.drawable.btn_red_seletor);
                uploadText.setText("上传失败!");
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void initPresenter() {
        // The service is started as well as bound, so it keeps running after unbindService in
        // onDestroy; BIND_AUTO_CREATE creates it if needed.
        Intent intent = new Intent(this, UploadService.class);
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void initViews() {
        uploadLayout = findViewById(R.id.layout_upload_pic);
        uploadText = (TextView) findViewById(R.id.tv_upload_pic);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (ImageView) findViewById(R.id.view_list_empty_tips);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is switched off; the refresh indicator changes only through runnables
        // this activity posts.
        refreshLayout.setEnabled(false);
    }

    @Override
    protected void bindListeners() {
        uploadLayout.setOnClickListener(this);
        // Two vertical columns of varying height; SpacingItemDecoration adds the
        // event_album_item_space gap.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        final int spacing = getResources().getDimensionPixelSize(R.dimen.event_album_item_space);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, spacing));
        adapter = new PhotoWaterfallAdapter(this, albumId,crewId);
        if (presenter != null) {
            // Replaces the shared list with the presenter's uploaded photos before the pending
            // ones are put in front.
            photoDatas = presenter.getUploadedPhotos(albumId);
            pendingPhotos = presenter.getCachedPhotos(albumId);
            // pending photos go in front of the uploaded ones, keeping their order
            if (pendingPhotos != null && pendingPhotos.size() > 0)
                for (int i = pendingPhotos.size() - 1; i >= 0; i--) {
                    Album.CrewPhoto photo = pendingPhotos.get(i);
                    photoDatas.add(0, photo);
                }
        }
        // If the list is empty, the adapter gets no photos here; the empty view is updated when a
        // page arrives.
        if (photoDatas != null && photoDatas.size() > 0) {
            adapter.setPhotos(photoDatas);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright);
        // Page 1 is then requested with the current user's uid.
        refreshLayout.post(new ShowRefreshRunnable(this));
        if (presenter != null)
            presenter.loadEventPhotos(albumId, 1, MyInfoDao.getMyInfo().uid);

        loadUsers();
    }

    @Override
    protected void loadData() {
        // Must run before any short page reaches onPageLoaded, which calls setLoadMoreEnabled on
        // this listener.
        scrollListener = new PhotoLoadCallback(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void onEventMainThread(List<User> event) {
        // A member list on the event bus only triggers a full redraw of the grid.
        LogUtils.logError("onEventMainThread/List<User>==>", event.size() + "");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadUsers() {
        LogUtils.logErrorAndReturn("loadUsers/List<User>==>");
        // Fetches the event detail for this crew and event; MembersSubscriber handles the result
        // on the main thread.
        new ProdCrewClient().create(EventDetailApi.class)
                .getEventDetail(crewId, eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MembersSubscriber(this));

    }

    @Override
    public void onPhotoPageLoaded(int page, List<Album.CrewPhoto> photos) {
        // A one-second delayed stop is posted for every page.
        refreshLayout.postDelayed(new StopRefreshRunnable(this), 1000);
        // Once onDestroy has cleared the presenter, late pages are ignored.
        if (this.presenter != null) {
            // A short page means there is nothing more: e.g. 13 photos against PAGE_SIZE 20 calls
            // onPageLoaded, which switches off load-more.
            if (photos.size() < EventAlbumActivity.PAGE_SIZE) {
                onPageLoaded(page);
            }
            // Page 1 replaces the list and puts cached pending photos back in front, in the same
            // order as in bindListeners(); later pages append. The received list itself becomes photoDatas and
            // is modified.
            if (page == 1) {
                photoDatas = photos;
                List<Album.CrewPhoto> cachedPhotos = presenter.getCachedPhotos(albumId);
                if (cachedPhotos != null && cachedPhotos.size() > 0) {
                    pendingPhotos = cachedPhotos;
                    for (int i = pendingPhotos.size() - 1; i >= 0; i--) {
                        Album.CrewPhoto photo = pendingPhotos.get(i);
                        photoDatas.add(0, photo);
                    }
                }
            } else photoDatas.addAll(photos);
            // The empty view and adapter are refreshed whether the list was replaced or appended
            // to.
            updateEmptyView();
            if (adapter != null) adapter.setPhotos(photoDatas);
        }
    }

    public void onPageLoaded(int page) {
        // Stops further scroll loading for this screen and posts a stop of the refresh after half
        // a second.
        scrollListener.setLoadMoreEnabled(false);
        refreshLayout.postDelayed(new StopRefreshTask(this), 500);
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        // The message goes to the posted runnable, which runs 500 ms later.
        refreshLayout.postDelayed(new StopRefreshAndToastRunnable(this, errorMsg), 500);
    }

    final void updateEmptyView() {
        // Requires photoDatas to be non-null.
        if (photoDatas.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(UploadItem item) {
        // Only events for this album are handled; the button is updated even for events that carry
        // no finished photo.
        if (item != null && item.uploadInfo != null && item.uploadInfo.getAlbumId() == albumId) {
            updateUploadButton();
            if (photoDatas == null || adapter == null || item.photo == null) return;
            LogUtils.logErrorAndReturn("相册上传成功 eventbus接收到消息了");
            int position = -1;
            for (int j = 0; j < photoDatas.size(); j++) {
                Album.CrewPhoto p = photoDatas.get(j);
                // A pending entry matches when its photo id equals the event's position. The first
                // match leaves pendingPhotos and takes the server id, URL, upload time and
                // uploader crew id, so only its cell is redrawn.
                if (p.getPhoto_id() == item.position) {
                    position = j;
                    pendingPhotos.remove(p);
                    p.setPhoto_id(item.photo.photo_id);
                    p.setPhoto_url(item.photo.photo_url);
                    p.setUp_time(item.photo.up_time);
                    p.setUp_crew_id(item.photo.up_crew_id);

                    break;
                }
            }
            updateEmptyView();

            if (position != -1) adapter.notifyItemChanged(position);
            // Set for every event of this album, whether or not a pending photo matched.
            setResult(RESULT_OK);
        }
    }

    public void showResumeUploadDialog() {
        if (uploadService != null) {
            // The positive button (do not upload) runs DeletePhotosClickCallback and the negative
            // one (upload) runs ResumeUploadCallback; the text shows finish/total, e.g. (3/10).
            UploadInfo uploadInfo = uploadService.getUploadInfo(albumId);
            new MaterialDialog.Builder(this)
                    .positiveText("不上传")
                    .negativeText("上传")
                    .onNegative(new ResumeUploadCallback(this))
                    .onPositive(new DeletePhotosClickCallback(this))
                    .content("有未完成上传的照片,要继续上传吗(" + uploadInfo.getFinish() + "/" + uploadInfo.getTotal() + ")")
                    .theme(Theme.LIGHT)
                    .cancelable(true)
                    .show();
        }
    }

    private void showCancelUploadDialog() {
        if (uploadService != null) {
            // KeepUploadCallback does nothing, so choosing it leaves the upload running.
            UploadInfo uploadInfo = uploadService.getUploadInfo(albumId);
            new MaterialDialog.Builder(this)
                    .positiveText("不取消")
                    .negativeText("取消")
                             /* canceled upload. */
                    .onNegative(new CancelUploadCallback(this))
                     /* still uploading. */
                    .onPositive(new KeepUploadCallback(this))
                    .content("正在上传照片,要取消上传吗?")
                    .theme(Theme.LIGHT)
                    .cancelable(true)
                    .show();
        }
    }

    @Override
    public void onPhotosLoaded(List<Album.CrewPhoto> photos) {
        if (presenter != null) {
            // Acts only when the presenter has cached photos for the album. They are put in front
            // of photoDatas in cached order, the grid refreshes, the upload starts as a resume,
            // and the progress dialog closes.
            List<Album.CrewPhoto> cachedPhotos = presenter.getCachedPhotos(albumId);
            if (cachedPhotos != null && cachedPhotos.size() > 0) {
                pendingPhotos = cachedPhotos;
                for (int i = pendingPhotos.size() - 1; i >= 0; i--) {
                    Album.CrewPhoto photo = pendingPhotos.get(i);
                    photoDatas.add(0, photo);
                }
                adapter.setPhotos(photoDatas);
                updateEmptyView();
                uploadPhotos(photos, true);
                dismissProgressDialog();
            }
        }
    }

    public void uploadPhotos(List<Album.CrewPhoto> photos, boolean resume) {
        // Three cases: no service gives a failure toast and leaves the button as it is. An
        // existing upload for this album gets the photos added only when resume is true. Otherwise
        // a new UploadInfo is registered with finish 0 and total equal to the photo count.
        if (uploadService == null) {
            ToastUtil.show("上传失败");
            return;
        } else if (uploadService.hasUploadInfo(albumId)) {
            //continue upload.
            if (resume) uploadService.addPhotos(albumId, photos);


        } else {
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setFinish(0);
            uploadInfo.setUploads(photos);
            uploadInfo.setAlbumId(albumId);
            uploadInfo.setEventId(eventId);
            uploadInfo.setCrewId(crewId);
            uploadInfo.setEventName(eventName);
            uploadInfo.setApplied(applied);
            uploadInfo.setTotal(photos.size());
            // resume false registers the upload as failed, so it waits for the resume dialog; this
            // is how photos restored on service connection arrive.
            uploadInfo.setStatus(resume ? UploadInfo.UPLOADING : UploadInfo.UPLOAD_FAIL);
            uploadService.addUpload(uploadInfo, resume);
        }
        updateUploadButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogUtils.logDebug(TAG, "onDestroy");
        // Clearing presenter and adapter makes later callbacks that check them for null skip their
        // work.
        if (presenter != null)
            presenter = null;
        if (adapter != null) adapter = null;
        EventBus.getDefault().unregister(this);
        // Unbinding does not stop the service, because initPresenter also started it.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_upload_pic:
                // An active upload for this album makes the button open a resume prompt when it
                // has failed and a cancel prompt otherwise.
                if (uploadService != null && uploadService.isUploading() && uploadService.hasUploadInfo(albumId)) {
                    UploadInfo uploadInfo = uploadService.getUploadInfo(albumId);
                    if (uploadInfo.getStatus() == UploadInfo.UPLOAD_FAIL) {
                        showResumeUploadDialog();
                    } else {
                        showCancelUploadDialog();

                    }
                } else {
                    CrewState crewState = CrewStateDao.getCurrentState();
                    boolean isLeaderOrAssistant = crewState.isLeaderOrAsstInCrew(crewState.crewid);
                    // Picking is allowed for users registered for the event, or for the leader or
                    // assistant of the crew this album belongs to; anyone else gets a
                    // not-registered toast.
                    if ("1".equals(applied) || (isLeaderOrAssistant && crewId == crewState.crewid)) {
                        // Case 1 of onActivityResult reads the picked paths from SELECTED_PHOTOS.
                        ImageUtils.openPhotoPicker(this, 1, 50);
                    } else {
                        ToastUtil.show("您未报名该活动");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        List<String> extra = data
                                .getStringArrayListExtra("SELECTED_PHOTOS");
                        // Nothing happens when no paths were picked; otherwise a progress dialog
                        // is shown, which onPhotosLoaded dismisses.
                        if (extra != null && extra.size() > 0) {
                            MobclickAgent.onEvent(this, "albumUp");
                            showProgressDialog();
                            presenter.uploadPhotos(extra);

                        }
                    }
                    break;
                case 2: {
                    // Request 2 replaces the whole list with the one returned under photo_datas
                    // and saves it to the album cache.
                    photoDatas = data.getParcelableArrayListExtra("photo_datas");
                    if (adapter != null) {
                        adapter.setPhotos(photoDatas);
                    }
                    setResult(RESULT_OK);
                    AlbumCache.getInstance(albumId).saveAlbum(photoDatas);
                    updateEmptyView();
                    break;
                }
            }
        } else if (resultCode == 1) {
            // Result code 1 reloads page 1 and saves the current list to the album cache.
            loadPhotos(false);
            setResult(RESULT_OK);
            AlbumCache.getInstance(albumId).saveAlbum(photoDatas);
            updateEmptyView();
        }
    }

    private void loadPhotos(boolean load) {

        if (presenter != null)
            presenter.loadEventPhotos(albumId, 1, MyInfoDao.getMyInfo().uid);
    }

    public void showProgressDialog() {
        // A dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(R.string.loading)
                    .progress(true, 0)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the presenter is loading.
        if (presenter != null && presenter.isLoading()) {

        } else
            super.onBackPressed();
    }


}
