/*
 * Local row that caches one group chat, looked up by its groupid column; GroupCreatorSubscriber
 * creates a row with only groupid when none exists yet, sets createuid on it and saves it back.
 */
package com.rallaria.crew.rong.model.bean;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * Cached group chat of an event: its creator, name and icon.
 */
public class EventGroupChat {
    @Id
    protected long id;

    /**
     * Column name used by EventGroupChatDao's queries.
     */
    private String groupid;
    private String groupname;
    private String chat_icon;
    /**
     * Stays 0 until a creator has been cached; it is copied from the createuid of the chat user
     * reply.
     */
    private int createuid;

    public EventGroupChat() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getChat_icon() {
        return chat_icon;
    }

    public void setChat_icon(String chat_icon) {
        this.chat_icon = chat_icon;
    }

    public int getCreateuid() {
        return createuid;
    }

    public void setCreateuid(int createuid) {
        this.createuid = createuid;
    }
}
