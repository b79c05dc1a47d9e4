/*
 * Keeps the list of albums as one fastjson string for each user, in a FileCache directory named
 * after that user. getInstance rebuilds the shared instance when the user id changes, and
 * saveAlbumList and getAlbumList share a single key.
 */
package com.rallaria.crew.model.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.temp.image.FileCache;

import java.io.File;
import java.util.List;

public class AlbumListCache {

    private static AlbumListCache instance;
    /**
     * Static; it starts at 0, so before any instance exists the null check in getInstance is what
     * forces the first build.
     */
    private static int userId;
    String cacheKey;
    private FileCache cache;

    private AlbumListCache(Context ctx, int userId) {
        AlbumListCache.userId = userId;
        cacheKey = "album_list_" + userId;
        File dir = new File(ctx.getCacheDir() + "/" + cacheKey);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cache = FileCache.open(dir);
    }

    public static AlbumListCache getInstance(int userId) {
        synchronized (AlbumListCache.class) {
            // A call for user 42 followed by one for user 43 replaces the instance, and the
            // directory switches from album_list_42 to album_list_43.
            if (AlbumListCache.userId != userId || instance == null) {
                instance = new AlbumListCache(CrewApp.getInstance().getApplicationContext(), userId);
            }
            return instance;
        }
    }

    public void saveAlbumList(List<Album> albums) {
        cache.putString(cacheKey, JSON.toJSONString(albums));
    }

    public List<Album> getAlbumList() {
        // Reads back exactly what saveAlbumList wrote under the same cacheKey.
        String photoListStr = cache.getString(cacheKey);
        return JSON.parseArray(photoListStr, Album.class);
    }
}
