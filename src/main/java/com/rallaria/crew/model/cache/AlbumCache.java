/*
 * Keeps a crew's photo album and its pending-upload list as fastjson strings in a FileCache
 * directory for each user, under the app cache dir. getInstance holds one shared instance and
 * rebuilds it when the crew id or the signed-in uid differs from the current one. Callers should
 * fetch it again after either changes rather than keep a reference. saveAlbum and createList use
 * one key, and saveUploading and getUploading use another.
 */
package com.rallaria.crew.model.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.temp.dao.base.ListDao;
import com.rallaria.crew.temp.image.FileCache;
import com.rallaria.crew.temp.image.LogUtils;

import java.io.File;
import java.util.List;

public class AlbumCache extends ListDao<Album.CrewPhoto> {
    private static final String TAG = AlbumCache.class.getSimpleName();

    /**
     * Single shared instance, replaced only inside getInstance under the class lock.
     */
    private static AlbumCache instance;
    private FileCache cache;
    private String albumKey;// 相册Key
    /**
     * Static, so it holds the crew of whichever instance was built last, and every key below is
     * built from that value.
     */
    private static int crewId;// 相册 的 群组Id

    private AlbumCache(Context ctx, int crewId, int userId) {
        super();
        albumKey = "album_" + userId;
        AlbumCache.crewId = crewId;
        // For uid 42 the directory is "<cacheDir>/album_42"; the result of mkdirs is not checked.
        File dir = new File(ctx.getCacheDir() + "/" + albumKey);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cache = FileCache.open(dir);
    }

    /**
     * The instance is rebuilt when crewId or the signed-in user changes.
     */
    public static AlbumCache getInstance(int crewId) {
        synchronized (AlbumCache.class) {
            int uid = MyInfoDao.getMyInfo().uid;
            // Example: the current instance is for crew 5 and user 42. A call for crew 7, or a
            // sign-in as user 43, builds a new instance. A repeat call for crew 5 as user 42
            // returns the same one.
            if (instance == null || AlbumCache.crewId != crewId || !instance.albumKey.equals("album_" + uid)) {
                instance = new AlbumCache(CrewApp.getAppContext(), crewId, uid);
            }

            return instance;
        }
    }

    public void saveAlbum(List<Album.CrewPhoto> photos) {
        // For user 42 and crew 5 the key is "album_42_5", and the whole stored list is
        // overwritten.
        cache.putString(albumKey + "_" + crewId, JSON.toJSONString(photos));
    }

    public void saveUploading(List<Album.CrewPhoto> photos) {
        // The key has no underscore before "uploading" (for example "album_42uploading_5"), so it
        // never collides with the album key.
        cache.putString(albumKey + "uploading_" + crewId, JSON.toJSONString(photos));
    }

    public List<Album.CrewPhoto> getUploading() {
        String photoListStr = cache.getString(albumKey + "uploading_" + crewId);
        return JSON.parseArray(photoListStr, Album.CrewPhoto.class);
    }

    @Override
    public List<Album.CrewPhoto> createList() {
        String photoListStr = cache.getString(albumKey + "_" + crewId);
        LogUtils.logDebug(TAG, "ablum  list str==>" + photoListStr);
        return JSON.parseArray(photoListStr, Album.CrewPhoto.class);
    }
}
