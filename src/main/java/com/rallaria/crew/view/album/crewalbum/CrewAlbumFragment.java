/*
 * Crew album list screen. It shows cached albums, loads page 1 and then further pages through
 * AlbumLoadMoreListener, and keeps the merged list in albums. initData must run before
 * initViewsLayout, and that before initListeners, because each uses views or the adapter set by
 * the previous one. Clicking an album opens EventAlbumActivity; on return, reloadPhotos fetches
 * that album's photos, which showPhotos stores and caches. Timer subscribers stop the refresh
 * spinner and turn load-more back on one second after each answer.
 */
package com.rallaria.crew.view.album.crewalbum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallaria.crew.CrewApp;
import com.rallaria.crew.R;
import com.rallaria.crew.album.crewalbum.CrewAlbumPresenter;
import com.rallaria.crew.album.crewalbum.CrewAlbumPresenterImpl;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.event.UploadItem;
import com.rallaria.crew.model.cache.AlbumListCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.listener.LoadMoreScrollListener;
import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;
import com.rallaria.crew.view.common.CrewBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CrewAlbumFragment extends CrewBaseFragment implements OnAlbumClickListener, AlbumView{
    private static final String TAG = CrewAlbumFragment.class.getSimpleName();

    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {



        rootView = inflater.inflate(R.layout.fragment_crew_album,null);
        // Registered for each created view and unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Package-private so AlbumLoadMoreListener can request further pages.
     */
    CrewAlbumPresenter presenter;

    @Override
    public void preInit() {
        presenter = new CrewAlbumPresenterImpl(this);
    }

    private ImageView emptyTips;
    /**
     * Package-private, like adapter, swipeRefresh and albums, so the listener and subscriber
     * helpers in this package can reach them.
     */
    LoadMoreScrollListener loadMoreListener;
    private boolean refreshing;
    private RecyclerView recyclerView;
    AlbumAdapter adapter;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Merged list of loaded pages: replaced by page 1 or by non-empty cached albums, and appended
     * to for later pages. Its size sets the next page number.
     */
    List<Album> albums = new ArrayList<>();

    @Override
    public void initData() {
        emptyTips = (ImageView) rootView.findViewById(R.id.view_list_empty_tips);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void initViewsLayout() {
        layoutManager = new LinearLayoutManager(CrewApp.getInstance().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.crew_album_item_space);
        recyclerView.addItemDecoration(new AlbumItemDecoration(this,space));
        adapter = new AlbumAdapter(getContext());
        recyclerView.setAdapter(adapter);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright);
        // The spinner is turned on through a posted runnable, so the call runs on a later pass of
        // the view's message queue. The swipe gesture is disabled, so only code shows the spinner.
        swipeRefresh.post(new RefreshRunnable(this));
        swipeRefresh.setEnabled(false);
        // Cached albums come first, then page 1 is requested for the current crew and user.
        presenter.showLocalAlbums();
        presenter.loadCrewAlbum(CrewStateDao.getCurrentCrewId(), MyInfoDao.getMyInfo().uid, 1);
    }

    @Override
    public void initListeners() {
        adapter.setItemClickListener(this);
        loadMoreListener = new AlbumLoadMoreListener(this);
        recyclerView.addOnScrollListener(loadMoreListener);
        // Load-more starts off and is enabled only after an answer arrives, so no second page is
        // asked for before page 1.
        loadMoreListener.setLoadMoreEnabled(false);
    }

    private void updateEmptyView() {
        if (albums.size()==0) {
            // Leaders and assistants see a different empty-list image from members.
            if (CrewStateDao.getCurrentState().isLeaderOrAsst()) {
                emptyTips.setImageResource(R.drawable.no_album_forleaders);
            }else {
                emptyTips.setImageResource(R.drawable.no_album_formembers);
            }
            emptyTips.setVisibility(View.VISIBLE);
        } else {
            emptyTips.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the last clicked album; showPhotos and reloadPhotos act on it, so it must still
     * match albums when photos return.
     */
    private int currentPosition = 0;

    @Override
    public void onItemClick(Album album, int position) {
        if (album != null) {
            currentPosition = position;
            Bundle bundle = new Bundle();
            bundle.putInt("ALBUM_ID",album.album_id);
            bundle.putString("EVENT_ID",album.event_id);
            bundle.putString("EVENT_NAME",album.album_name);
            bundle.putInt("CREW_ID",album.crew_id);
            bundle.putString("IS_APPLIED",album.getIs_applied());

            Intent intent = new Intent(CrewApp.getInstance().getApplicationContext(), EventAlbumActivity.class).putExtras(bundle);

            // Started through the hosting activity with request code 0, so its RESULT_OK reaches
            // CrewAlbumActivity, which calls reloadPhotos.
            getBaseActivity().startActivityForResult(intent,0);
        }
    }

    @Override
    public void showAlbumPage(int page, List<Album> newAlbums) {
        // Load-more is turned on, then off again if the page is short, which means no further
        // pages: with pageSize 20, a page of 12 disables it. The spinner stops one second later on
        // the main thread.
        loadMoreListener.setLoadMoreEnabled(true);
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshStopSubscriber(this));

        if (newAlbums.size()<CrewAlbumPresenterImpl.pageSize) {
            loadMoreListener.setLoadMoreEnabled(false);
        }

        // Page 1 replaces the list, including cached albums; later pages are appended.
        if (page==1) {
            albums = newAlbums;
        } else {
            albums.addAll(newAlbums);
        }

        updateEmptyView();



    }

    @Override
    public void showAlbums(List<Album> albums) {
        // Null or empty cache results are ignored, so an existing list is not cleared.
        if (albums != null && albums.size() > 0) {
            this.albums = albums;
        }
    }

    @Override
    public void showProgress() {
        // Hides the footer and hands the current albums to the adapter; the adapter is null after
        // onDestroy, hence the check.
        refreshing = false;
        if (adapter != null ) {
            adapter.setFooterVisible(refreshing);
            if (albums != null && albums.size() > 0) {
                adapter.setAlbums(albums);
            }
        }

    }

    @Override
    public void hideProgress() {
        refreshing = false;
        if (adapter != null ) {
            adapter.setFooterVisible(refreshing);
        }

        // One second later, LoadMoreEnableSubscriber stops the spinner and turns load-more back
        // on.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadMoreEnableSubscriber(this));
    }

    @Override
    public void showPhotos(List<Album.CrewPhoto> photos) {
        // Stores the photos on the album at currentPosition, saves the whole list to the per-user
        // album cache, then redraws only that row.
        albums.get(currentPosition).setPhotos(photos);
        AlbumListCache.getInstance(MyInfoDao.getMyInfo().uid).saveAlbumList(albums);
        if(adapter != null){
            adapter.notifyItemChanged(currentPosition);
        }
    }

    public void onEventMainThread(UploadItem uploadItem) {
    }
    public void reloadPhotos() {
        // Requests the photos of the last clicked album; they arrive in showPhotos.
        presenter.loadEventAlbum(albums.get(currentPosition).getAlbum_id(), MyInfoDao.getMyInfo().uid);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that later callbacks such as showProgress and showPhotos skip the adapter.
        adapter = null;
    }
}
