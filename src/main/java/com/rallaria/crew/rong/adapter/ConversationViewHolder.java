/*
 * Holder for the views of one conversation row in CrewConversationListAdapter: the left and right
 * portraits, the unread text and icons, the content container and the root view. It keeps a
 * reference to the adapter that owns it.
 */
package com.rallaria.crew.rong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;

class ConversationViewHolder {

    AsyncImageView leftPortrait, rightPortrait;
    TextView leftUnreadText, rightUnreadText;
    ImageView leftUnreadIcon, leftUnreadCountIcon, rightUnreadIcon;
    ProviderContainerView content;
    View leftContainer, rightContainer, rootView;

    final CrewConversationListAdapter adapter;

    ConversationViewHolder(CrewConversationListAdapter adapter) {
        this.adapter = adapter;
    }
}
