package com.rallaria.crew.rong.adapter;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.rong.view.userlist.remove.RemoveGroupMemberActivity;

/**
 * Opens RemoveGroupMemberActivity for the adapter's group. It reads context and groupId from the
 * adapter at click time.
 */
class RemoveMemberClickListener implements View.OnClickListener {

    final GroupMemberAdapter adapter;

    RemoveMemberClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, RemoveGroupMemberActivity.class);
        intent.putExtra("group_id", adapter.groupId);
        adapter.context.startActivity(intent);
    }
}
