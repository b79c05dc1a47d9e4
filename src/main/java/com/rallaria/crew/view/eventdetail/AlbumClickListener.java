/*
 * Gates an event's album on registration. A click either shows a short toast, or logs the
 * "actiAlbum" analytics event and hands over to the inherited album-opening behaviour.
 */
package com.rallaria.crew.view.eventdetail;

import android.view.View;
import android.widget.Toast;

import com.rallaria.crew.temp.listener.EventAlbumClickListener;
import com.umeng.analytics.MobclickAgent;

class AlbumClickListener extends EventAlbumClickListener {

    /**
     * A registerStatus of -1 together with isRegistered false is the only combination that blocks.
     * For example, isRegistered false with status 0 still opens the album.
     */
    private final int registerStatus;
    private final boolean isRegistered;


    public AlbumClickListener(int registerStatus, int albumCount, String photoUrl, boolean isRegistered, int crewId, String eventId) {
        super(albumCount, photoUrl, isRegistered, crewId, eventId);
        this.registerStatus = registerStatus;
        this.isRegistered = isRegistered;
    }

    @Override
    public void onClick(View view) {
        // Both conditions must hold to block.
        if (!isRegistered && registerStatus == -1)
            Toast.makeText(view.getContext(), "报名后才可查看相册", Toast.LENGTH_SHORT).show();
        else {
            MobclickAgent.onEvent(view.getContext(), "actiAlbum");
            super.onClick(view);
        }
    }
}
