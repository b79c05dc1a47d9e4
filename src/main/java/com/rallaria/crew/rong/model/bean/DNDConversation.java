package com.rallaria.crew.rong.model.bean;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * Local record of a do-not-disturb conversation: Rong's unread count of a muted conversation is
 * cleared, and its messages are counted here instead.
 */
public class DNDConversation {
    @Id
    protected long id;

    /**
     * Column name used by DndConversationDao's queries.
     */
    private String targetId;
    private int unreadCount;

    public DNDConversation() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
