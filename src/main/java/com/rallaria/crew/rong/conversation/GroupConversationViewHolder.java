/*
 * Holds the five row child views that newView looks up once, so fillViewHolder reads them from the
 * view tag instead of searching again.
 */
package com.rallaria.crew.rong.conversation;

import android.widget.ImageView;
import android.widget.TextView;

class GroupConversationViewHolder {
    TextView titleView;
    TextView timeView;
    TextView contentView;
    ImageView blockImageView;
    ImageView statusImageView;
    final GroupConversationProvider provider;

    GroupConversationViewHolder(GroupConversationProvider adapter) {
        this.provider = adapter;
    }
}
