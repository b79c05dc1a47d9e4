package com.rallaria.crew.rong.model;

/**
 * 群相关的操作
 */
public interface GroupActionCallback {
    /**
     * Reading a group from the local store, and renaming it on the server.
     */
    void loadCachedGroupChat(String groupId);
    void renameGroup(String groupId, String name);
}
