/*
 * Reuses the member picker to add users to an existing group. The crew id, the group id and a
 * comma-separated list of uids already in the group come from the intent, and those uids are
 * locked in the adapter. Pressing OK with a selection sends the selected uids to
 * CrewMemberPresenter.addMembers.
 */
package com.rallaria.crew.rong.view.userlist;

import android.text.TextUtils;
import android.view.MenuItem;

import com.rallaria.crew.rong.presenter.CrewMemberPresenter;
import com.rallaria.crew.rong.presenter.CrewMemberViewApi;

public class AddGroupMemberActivity extends CreateSelectMemberActivity {
    private CrewMemberViewApi groupMemberPresenter;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        groupMemberPresenter = new CrewMemberPresenter(this);
        if (getIntent() != null) {
            crewId = getIntent().getIntExtra("crew_id", 0);
            groupId = getIntent().getStringExtra("groupId");
            String userIdStr=getIntent().getStringExtra("userIdStr");
            // Each part must parse as an int, or parseInt throws NumberFormatException; "3,7"
            // locks uids 3 and 7.
            if (!TextUtils.isEmpty(userIdStr)&&userIdStr.length()>0){
                String[] arr=userIdStr.split(",");
                for (int i=0;i<arr.length;i++){
                    int id=Integer.parseInt(arr[i]);
                    adapter.lockUserId(id);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // With nothing selected the item falls through to the base handling. Otherwise the
            // loading dialog is shown and the uids are joined: 3 and 7 give "3,7" once the
            // trailing comma is dropped.
            if (selectedUsers.size() == 0) return super.onOptionsItemSelected(item);
            onRefresh();
            StringBuilder uToModify = new StringBuilder();
            for (int i = 0; i < selectedUsers.size(); i++) {
                uToModify.append(selectedUsers.get(i).getUid());
                uToModify.append(",");
            }
            uToModify.deleteCharAt(uToModify.length() - 1);
            groupMemberPresenter.addMembers(uToModify.toString(), groupId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGroupSelected(String groupId, String groupName) {
        finish();
    }
}
