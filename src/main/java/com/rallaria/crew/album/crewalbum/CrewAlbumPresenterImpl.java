/*
 * Loads crew albums and event album photos through two HTTP services, or shows the album list
 * cached locally, and passes the results to an AlbumView. Network results are observed on the
 * Android main thread. CrewAlbumLoadSubscriber and CrewPhotoSubscriber read the package-visible
 * view field, and CrewAlbumCacheAction writes to albumCache before that thread switch.
 */
package com.rallaria.crew.album.crewalbum;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.album.CrewAlbumApi;
import com.rallaria.crew.model.album.CrewAlbumCache;
import com.rallaria.crew.model.album.CrewAlbumCacheImpl;
import com.rallaria.crew.model.photo.EventAlbumApi;
import com.rallaria.crew.model.cache.AlbumListCache;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.view.album.crewalbum.AlbumView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CrewAlbumPresenterImpl implements CrewAlbumPresenter {
    /**
     * Sent with every crew album fetch. Both values are mutable statics, so a change affects all
     * instances.
     */
    public static int pageSize = 10;
    public static int pageLimit = 3;

    AlbumView view;
    CrewAlbumCache albumCache;

    private CrewAlbumApi albumApi;
    private EventAlbumApi eventAlbumApi;

    public CrewAlbumPresenterImpl(AlbumView view) {
        this.view = view;
        this.albumApi = new ProdCrewClient().createService(CrewAlbumApi.class);
        this.eventAlbumApi = new ProdCrewClient().createService(EventAlbumApi.class);
        this.albumCache = new CrewAlbumCacheImpl();
    }

    @Override
    public void loadCrewAlbum(int crewId, int page, int type) {
        // Caching runs in doOnNext before observeOn, so it happens on the thread the API emits on,
        // not on the main thread.
        albumApi.fetchAlbums(crewId, page, type, pageSize, pageLimit)
                .doOnNext(new CrewAlbumCacheAction(this, type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewAlbumLoadSubscriber(this, type));
    }

    @Override
    public void showLocalAlbums() {
        // Reads the list cached under the current user's uid. If getMyInfo() returns null, the uid
        // access throws NullPointerException.
        List<Album> albumList = AlbumListCache.getInstance(MyInfoDao.getMyInfo().uid).getAlbumList();
        view.showAlbums(albumList);
        view.showProgress();
    }

    @Override
    public void loadEventAlbum(int Id, int last) {
        // Id and last fill the first two parameters; the last two are fixed for every call.
        eventAlbumApi.fetchPhotos(Id, last, 1, 3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewPhotoSubscriber(this));
    }


}
