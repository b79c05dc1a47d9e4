/*
 * Opens the full-size image browser for one photo, handing it the adapter's whole photo list and
 * the tapped index so browsing starts at that photo.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.rallaria.crew.view.album.imagealbum.ImagesActivity;

import java.util.ArrayList;

/**
 * 点击照片打开大图浏览
 */
class PhotoClickListener implements View.OnClickListener {
    final PhotoWaterfallAdapter adapter;
    /**
     * Index captured when the cell was bound.
     */
    final int position;

    PhotoClickListener(PhotoWaterfallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putInt("ALBUM_ID", adapter.albumId);
        // The cast requires the adapter's list to be an ArrayList of Parcelable items at runtime,
        // or it throws ClassCastException.
        args.putParcelableArrayList("image_urls", (ArrayList<? extends Parcelable>) adapter.photos);
        args.putInt("position", position);
        args.putInt("CREW_ID", adapter.crewId);
        args.putInt("from_activity", -1);
        // Request code 2 is what the activity sees in its result callback for this launch.
        adapter.activity.startActivityForResult(new Intent(adapter.activity, ImagesActivity.class).putExtras(args), 2);
    }
}
