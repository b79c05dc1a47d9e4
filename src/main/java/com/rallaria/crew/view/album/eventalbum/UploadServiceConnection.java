/*
 * Receives the bound UploadService, stores it on EventAlbumActivity, and then re-registers any
 * photos still cached as uploading for the album.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.model.photo.EventAlbumCacheImpl;
import com.rallaria.crew.service.UploadBinder;

import java.util.List;

class UploadServiceConnection implements ServiceConnection {
    final EventAlbumActivity activity;

    UploadServiceConnection(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.e("======connected", "///");
        activity.uploadService = ((UploadBinder) service).getService();
        List<Album.CrewPhoto> caches = new EventAlbumCacheImpl().getUploadingPhotos(activity.albumId);
        if (caches != null && caches.size() > 0) {
            // With resume false, an existing upload entry is left as is, and a new entry starts in
            // the UPLOAD_FAIL state, so the user restarts it from the resume dialog.
            activity.uploadPhotos(caches, false);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
