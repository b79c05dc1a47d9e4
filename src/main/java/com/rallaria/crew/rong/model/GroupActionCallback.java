package com.rallaria.crew.rong.model;

/**
 * 群相关的操作
 */
public interface GroupActionCallback {
    /**
     * Notifications after a group is created or renamed.
     */
    void onGroupCreated(String groupId);
    void onGroupNameChanged(String groupId, String name);
}
