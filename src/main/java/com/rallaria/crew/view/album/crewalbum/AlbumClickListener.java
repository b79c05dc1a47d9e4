/*
 * Click handler for one album card: it forwards the album and position captured at bind time to
 * the adapter's listener, looked up when the click happens.
 */
package com.rallaria.crew.view.album.crewalbum;

import android.view.View;

import com.rallaria.crew.bean.Album;

class AlbumClickListener implements View.OnClickListener{
    final AlbumAdapter adapter;
    final Album album;
    final int position;

    AlbumClickListener(AlbumAdapter adapter, Album album, int i) {
        this.adapter = adapter;
        this.album = album;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(album,position);
        }
    }
}
