/*
 * Pairs a groupId with a user string and a status, stored as an afinal row that GroupChatUserDao
 * looks up by groupId.
 */
package com.rallaria.crew.rong.model.bean;

import net.tsz.afinal.annotation.sqlite.Id;

public class GroupChatUser {
    @Id
    protected long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * GroupChatUserDao matches and caches on this value, so saving a second object with the same
     * groupId replaces the first.
     */
    private String groupId = null;
    private String groupChatUser = null;
    /**
     * Stays at -1 until setGroupChatStatus runs, because neither constructor sets it.
     */
    private int groupChatStatus = -1;

    public GroupChatUser() {
    }

    public GroupChatUser(String groupId, String groupChatUser) {
        this.groupId = groupId;
        this.groupChatUser = groupChatUser;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupChatUser() {
        return groupChatUser;
    }

    public void setGroupChatUser(String groupChatUser) {
        this.groupChatUser = groupChatUser;
    }

    public int getGroupChatStatus() {
        return groupChatStatus;
    }

    public void setGroupChatStatus(int groupChatStatus) {
        this.groupChatStatus = groupChatStatus;
    }
}
