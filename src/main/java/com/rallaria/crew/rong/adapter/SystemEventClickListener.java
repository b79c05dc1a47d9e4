package com.rallaria.crew.rong.adapter;

import android.view.View;

import io.rong.imkit.model.UIMessage;

class SystemEventClickListener implements View.OnClickListener {

    final SystemMessageAdapter adapter;
    final String crew_event_id;
    final UIMessage message;

    SystemEventClickListener(SystemMessageAdapter adapter, String crew_event_id, UIMessage message) {
        this.adapter = adapter;
        this.crew_event_id = crew_event_id;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Opens event detail first, then marks the message read and redraws the list.
        adapter.openEventDetail(crew_event_id);
        adapter.markRead(message);
    }
}
