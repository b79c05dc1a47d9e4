/*
 * Holds the child views of one album card; AlbumAdapter.onCreateViewHolder fills these public
 * fields right after construction, before any bind.
 */
package com.rallaria.crew.view.album.crewalbum;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder extends RecyclerView.ViewHolder{
    final AlbumAdapter adapter;
    public ImageView picView2;
    public ImageView picView1;
    public ImageView picView0;
    public TextView titleView;
    public TextView dateView;
    public ImageView noPicsView;

    public AlbumViewHolder(AlbumAdapter adapter,ViewGroup view) {
        super(view);
        this.adapter = adapter;
    }


}
