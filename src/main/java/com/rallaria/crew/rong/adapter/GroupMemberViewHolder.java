package com.rallaria.crew.rong.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stored as the convertView tag so recycled cells reuse their views without another lookup.
 */
class GroupMemberViewHolder {

    final GroupMemberAdapter adapter;
    SimpleDraweeView avatar;
    TextView nameView;

    GroupMemberViewHolder(GroupMemberAdapter adapter) {

        this.adapter = adapter;
    }
}
