package com.rallaria.crew.rong.adapter;

import android.view.View;

import io.rong.imkit.model.UIMessage;

class SystemMemberClickListener implements View.OnClickListener {

    final SystemMessageAdapter adapter;
    final int crewid;
    final UIMessage message;

    SystemMemberClickListener(SystemMessageAdapter adapter, int crewid, UIMessage message) {
        this.adapter = adapter;
        this.crewid = crewid;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Opens the crew member list first, then marks the message read and redraws.
        adapter.openCrewMembers(crewid);
        adapter.markRead(message);
    }
}
