/*
 * Opens EventAlbumActivity for one event album, passing the album id, event id and name, crew id
 * and applied flag as Bundle extras. The keys must match what that activity reads.
 */
package com.rallaria.crew.temp.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;

/**
 * Description: 赛事相册 Listener
 */
public class EventAlbumClickListener implements View.OnClickListener{
    private int albumId;
    private String eventId;
    private int crewId;
    private String eventName;
    private boolean applied;
    public EventAlbumClickListener(int albumId,String eventId,boolean applied,int crewId,String eventName){
        this.albumId = albumId;
        this.eventId = eventId;
        this.applied = applied;
        this.crewId = crewId;
        this.eventName = eventName;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("ALBUM_ID",albumId);
        bundle.putString("EVENT_ID",eventId);
        bundle.putString("EVENT_NAME",eventName);
        bundle.putInt("CREW_ID",crewId);
        // The applied flag is sent as the string "1" or "0", not as a boolean extra.
        bundle.putString("IS_APPLIED",applied ? "1" : "0");
        v.getContext().startActivity(new Intent(v.getContext(),EventAlbumActivity.class).putExtras(bundle));
    }
}
