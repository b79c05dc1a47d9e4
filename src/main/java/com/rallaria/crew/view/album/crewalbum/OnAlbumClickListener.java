/*
 * Callback that receives the clicked album and its adapter position.
 */
package com.rallaria.crew.view.album.crewalbum;

import com.rallaria.crew.bean.Album;

interface OnAlbumClickListener {
    void onItemClick(Album album, int position);
}
