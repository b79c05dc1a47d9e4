/*
 * Groups an int index, an album photo and an int count in public, mutable fields set by the
 * constructor.
 */
package com.rallaria.crew.event;

import com.rallaria.crew.bean.Album;

public class PhotoItem {

    public int index;
    public Album.CrewPhoto photo;
    public int count;

    public PhotoItem(int index, Album.CrewPhoto photo, int count) {
        this.index = index;
        this.photo = photo;
        this.count = count;
    }
}
