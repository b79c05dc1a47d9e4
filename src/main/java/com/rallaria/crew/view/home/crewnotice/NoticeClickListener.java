/*
 * Opens the detail screen for the tapped notice, first marking an unread notice read and flagging
 * the list to reload its cache on return.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallaria.crew.bean.CrewMsgboard;

class NoticeClickListener implements View.OnClickListener {

    final NoticeAdapter adapter;
    CrewMsgboard msgboard;

    public NoticeClickListener(NoticeAdapter adapter, CrewMsgboard msgboard) {
        this.adapter = adapter;
        this.msgboard = msgboard;
    }

    public void onClick(View view) {
        // Only an unread notice (hasRead 0) is marked read and causes a reload; a read one just
        // opens.
        if (msgboard.hasRead == 0) {
            msgboard.markRead();
            adapter.activity.needRefresh = true;
        }

        Intent intentDetail = new Intent(adapter.activity.context, CrewMsgboardItemActivity.class);
        Bundle bundle = new Bundle();
        // Same "content" bundle shape that CrewMsgboardItemActivity reads.
        bundle.putSerializable("crew_msg_board", msgboard);
        intentDetail.putExtra("content", bundle);
        adapter.activity.startActivity(intentDetail);
    }
}
