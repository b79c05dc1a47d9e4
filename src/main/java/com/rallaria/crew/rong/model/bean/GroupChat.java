/*
 * Describes one group chat, used both as a network response body and as an afinal table row. It
 * has public fields with matching getters and setters.
 */
package com.rallaria.crew.rong.model.bean;

import net.tsz.afinal.annotation.sqlite.Id;

public class GroupChat {
    /**
     * afinal uses this field as the primary key. It is separate from groupid, which GroupChatDao
     * uses to find and replace rows.
     */
    @Id
    protected long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String chat_icon;
    public int allmember;
    public long creattime;
    public int createuid;
    public String groupname;
    public int crewid;
    /**
     * GroupChatDao keys its static cache and its delete-before-save on this value. Two objects
     * with the same groupid therefore overwrite each other when saved, and a null groupid is
     * stored under the text "null".
     */
    public String groupid;
    public int status;

    public GroupChat() {
    }

    /**
     * Sets only the id and name. Every other field keeps its default, 0 or null, until a setter or
     * a response fills it.
     */
    public GroupChat(String groupid, String groupname) {
        this.groupid = groupid;
        this.groupname = groupname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getCrewid() {
        return crewid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getCreateuid() {
        return createuid;
    }

    public void setCreateuid(int createuid) {
        this.createuid = createuid;
    }

    public long getCreattime() {
        return creattime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }

    public int getAllmember() {
        return allmember;
    }

    public void setAllmember(int allmember) {
        this.allmember = allmember;
    }

    public String getChat_icon() {
        return chat_icon;
    }

    public void setChat_icon(String chat_icon) {
        this.chat_icon = chat_icon;
    }


}
