/*
 * Reads and writes EventGroupChat rows in the group_chat database, keyed by groupid, with a static
 * in-memory map in front of it. getByGroupId answers from the map first and caches whatever it
 * loads from the database. save puts the new object into the map, then deletes any stored row with
 * the same groupid and inserts the new one.
 */
package com.rallaria.crew.rong.model.dao;

import com.rallaria.crew.rong.model.bean.EventGroupChat;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.dao.base.ListDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class EventGroupChatDao  extends ListDao<EventGroupChat> {

    private String groupId = null;

    /**
     * Static, so it is shared by every instance and lasts as long as the class. A lookup that
     * finds no row is not cached, so the next call queries the database again.
     */
    private static Map<String, EventGroupChat> chatCache = new HashMap<String, EventGroupChat>();

    public EventGroupChatDao(String groupId) {
        super();
        this.groupId = groupId;
    }

    @Override
    public FinalDb database() {
        return DbUtils.openDb("group_chat");
    }


    public EventGroupChat getByGroupId(String groupId) {
        EventGroupChat userchat = null;

        if (chatCache.containsKey(groupId)) {
            return chatCache.get(groupId);
        }
        FinalDb db = database();
        // There is no try/catch here, unlike save, so a database error reaches the caller.
        List<EventGroupChat> list = db.findAllByWhere(EventGroupChat.class, "groupid='" + String.valueOf(groupId).replace("'", "''") + "'");
        if (list != null && list.size() > 0) {
            userchat = list.get(0);
            chatCache.put(userchat.getGroupid(), userchat);
        }
        return userchat;
    }

    public void save(EventGroupChat chat) {
        try {
            if (chatCache.containsKey(chat.getGroupid())) {
                chatCache.remove(chat.getGroupid());
            }
            // The map is updated before the database write. If the write fails, later lookups
            // still return the new object even though it was never stored.
            chatCache.put(chat.getGroupid(), chat);
            database().deleteByWhere(EventGroupChat.class, "groupid='" + String.valueOf(chat.getGroupid()).replace("'", "''") + "'");
            database().save(chat);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
