/*
 * Declares group-settings actions: refreshing group info, syncing or loading members, removing a
 * member, dismissing the group and reading the cached group.
 */
package com.rallaria.crew.rong.model;

import rx.Subscription;

public interface GroupChatPresenter {

    Subscription refreshGroupInfo(String groupId);

    void removeMember(String groupId, String uid);

    void syncGroupUsers(String groupId);

    void dismissGroup(String groupId);

    void loadGroupMembers(String groupId);

    void loadCachedGroupChat(String groupId);
}
