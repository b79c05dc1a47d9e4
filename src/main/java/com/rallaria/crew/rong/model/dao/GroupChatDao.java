/*
 * Provides cached lookup and replacing save for GroupChat rows in the group_chat database.
 * getByGroupId checks a static map, then queries by groupid and caches the first match. save
 * updates the map first, then deletes any stored row with that groupid before inserting, so one
 * row remains per group.
 */
package com.rallaria.crew.rong.model.dao;

import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.dao.base.ListDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class GroupChatDao extends ListDao<GroupChat> {

    public GroupChatDao() {
        super();
    }

    @Override
    public FinalDb database() {
        return DbUtils.openDb("group_chat");
    }

    /**
     * The map holds the same objects callers pass in or receive. Changing a returned GroupChat
     * therefore changes what later lookups return, even without a save.
     */
    private static Map<String, GroupChat> chatCache = new HashMap<String, GroupChat>();

    public GroupChat getByGroupId(String groupId) {
        GroupChat userchat = null;

        if (chatCache.containsKey(groupId)) {
            return chatCache.get(groupId);
        }
        FinalDb db = database();
        // For groupId a'b the clause becomes groupid='a''b'. Only the first matching row is used
        // and cached.
        List<GroupChat> list = db.findAllByWhere(GroupChat.class, "groupid='" + String.valueOf(groupId).replace("'", "''") + "'");
        if (list != null && list.size() > 0) {
            userchat = list.get(0);
            chatCache.put(userchat.getGroupid(), userchat);
        }
        return userchat;
    }

    public void save(GroupChat chat) {
        try {
            if (chatCache.containsKey(chat.getGroupid())) {
                chatCache.remove(chat.getGroupid());
            }
            chatCache.put(chat.getGroupid(), chat);
            database().deleteByWhere(GroupChat.class, "groupid='" + String.valueOf(chat.getGroupid()).replace("'", "''") + "'");
            database().save(chat);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
