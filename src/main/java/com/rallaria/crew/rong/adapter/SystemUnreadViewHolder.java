/*
 * Holder keeping one unread-count TextView alongside a reference to its owning
 * CrewConversationListAdapter.
 */
package com.rallaria.crew.rong.adapter;

import android.widget.TextView;

class SystemUnreadViewHolder {

    final CrewConversationListAdapter adapter;
    TextView unreadCountView;

    SystemUnreadViewHolder(CrewConversationListAdapter adapter) {
        this.adapter = adapter;
    }

}
