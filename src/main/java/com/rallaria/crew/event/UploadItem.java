/*
 * Pairs upload info with an album photo and its int position. All three are public, mutable fields
 * set by the constructor.
 */
package com.rallaria.crew.event;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.bean.UploadInfo;

public class UploadItem {

    public UploadInfo uploadInfo;
    public Album.CrewPhoto photo;
    public int position;

    public UploadItem(UploadInfo uploadInfo, Album.CrewPhoto photo, int position) {
        this.uploadInfo = uploadInfo;
        this.photo = photo;
        this.position = position;
    }
}
