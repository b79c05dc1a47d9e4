package com.rallaria.crew.rong.adapter;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.rong.view.userlist.AddGroupMemberActivity;

class AddMemberClickListener implements View.OnClickListener {

    final GroupMemberAdapter adapter;

    AddMemberClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // Passes the current crew id, the group id and userIds. userIds stays null unless
        // setUserIds was called.
        int crewId = CrewStateDao.getCurrentCrewId();
        Intent intent = new Intent();
        intent.setClass(adapter.context, AddGroupMemberActivity.class);
        intent.putExtra("crew_id", crewId);
        intent.putExtra("groupId", adapter.groupId);
        intent.putExtra("userIdStr", adapter.userIds);
        adapter.context.startActivity(intent);

    }
}
