/*
 * Receives album photo load results: the full list, one numbered page, or a failure message.
 */
package com.rallaria.crew.view.album.eventalbum;

import com.rallaria.crew.bean.Album.CrewPhoto;

import java.util.List;

public interface AlbumPhotosCallback {
    void onPhotosLoaded(List<CrewPhoto> photoDatas);

    void onPhotoPageLoaded(int page, List<CrewPhoto> photoDatas);

    void onLoadFailed(String msg);
}
