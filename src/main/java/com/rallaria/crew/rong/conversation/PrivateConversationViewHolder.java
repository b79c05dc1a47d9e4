/*
 * Keeps the child views of one private row, found once in newView, so each later bind reads them
 * from the tag without new lookups.
 */
package com.rallaria.crew.rong.conversation;

import android.widget.ImageView;
import android.widget.TextView;

class PrivateConversationViewHolder {
    TextView titleView;
    TextView timeView;
    TextView contentView;
    ImageView blockImageView;
    ImageView statusImageView;

    final PrivateConversationProvider provider;

    PrivateConversationViewHolder(PrivateConversationProvider conversationProvider) {
        this.provider = conversationProvider;
    }
}
