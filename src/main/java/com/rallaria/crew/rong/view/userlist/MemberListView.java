package com.rallaria.crew.rong.view.userlist;

import android.util.SparseArray;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.callback2.VoidCallback;

import java.util.List;

/**
 * Callbacks a member presenter delivers to the member picker screens.
 */
public interface MemberListView extends StringCallback, VoidCallback {
    void onGroupSelected(String mCrewGroupId, String mCrewGroupName);
    void onMembersLoaded(List<CrewMember> members);
    void onMembersFetched(List<CrewMember> members);
    void onAvatarIndexReady(SparseArray<List<User>> avatarArray);
    void updateAdapter(List<User> users);
    void onMembersUpdated(List<CrewMember> members);
    /**
     * Called for each batch of user profiles loaded through loadMemberProfiles.
     * CreateSelectMemberActivity implements this by filtering the current members again.
     */
    void onMemberProfilesLoaded();
}
