package com.rallaria.crew.rong.adapter;

import android.view.View;

import io.rong.imkit.model.UIMessage;

class SystemEventSignClickListener implements View.OnClickListener {

    final SystemMessageAdapter adapter;
    final String crew_event_id;
    final UIMessage message;

    SystemEventSignClickListener(SystemMessageAdapter adapter, String crew_event_id, UIMessage message) {
        this.adapter = adapter;
        this.crew_event_id = crew_event_id;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Opens the event sign-in list first, then marks the message read and redraws the list.
        adapter.openEventSign(crew_event_id);
        adapter.markRead(message);
    }
}
