package com.rallaria.crew.rong.adapter;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.rong.view.userlist.remove.RemoveGroupMemberActivity;

/**
 * Used for the trailing remove cell in manual crews. It sends the same "group_id" extra as
 * RemoveMemberClickListener.
 */
class RemoveMemberSlotClickListener implements View.OnClickListener {

    final GroupMemberAdapter adapter;

    RemoveMemberSlotClickListener(GroupMemberAdapter adapter) {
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
