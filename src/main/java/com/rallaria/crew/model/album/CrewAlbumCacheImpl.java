/*
 * Stores an album list in the AlbumListCache instance keyed by the signed-in user's uid, which is
 * looked up from MyInfoDao on each call.
 */
package com.rallaria.crew.model.album;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.model.cache.AlbumListCache;
import com.rallaria.crew.model.cache.MyInfoDao;

import java.util.List;

public class CrewAlbumCacheImpl implements CrewAlbumCache {
    @Override
    public void saveAlbums(List<Album> albums) {
        AlbumListCache.getInstance(MyInfoDao.getMyInfo().uid).saveAlbumList(albums);
    }
}
