package com.rallaria.crew.rong.model;

/**
 * Callbacks for group changes. Member removal carries the user id, not the group id.
 */
public interface GroupEventListener {

    void onGroupSynced(String groupId);

    void onGroupDismissed(String groupId);

    void onMemberRemoved(String uid);
}
