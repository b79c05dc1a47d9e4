/*
 * Provides cached lookup and replacing save for GroupChatUser rows in the group_chat_user
 * database, matched on the groupId column. getByGroupId checks a static map, then queries the
 * database and caches a non-null first match. save puts the object into the map, then deletes any
 * stored row with that groupId and inserts the new one, so each group keeps one user entry.
 */
package com.rallaria.crew.rong.model.dao;

import com.rallaria.crew.rong.model.bean.GroupChatUser;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.dao.base.ListDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class GroupChatUserDao extends ListDao<GroupChatUser> {

    public GroupChatUserDao() {
        super();
    }

    @Override
    public FinalDb database() {
        return DbUtils.openDb("group_chat_user");
    }


    /**
     * Keyed by groupId, so it holds at most one GroupChatUser per group and is shared by every
     * instance.
     */
    private static Map<String, GroupChatUser> chatCache = new HashMap<String, GroupChatUser>();

    public GroupChatUser getByGroupId(String groupId) {
        GroupChatUser groupChatUser = null;
        if (chatCache.containsKey(groupId)) {
            return chatCache.get(groupId);
        }
        FinalDb db = database();
        List<GroupChatUser> list = db.findAllByWhere(GroupChatUser.class, "groupId='" + String.valueOf(groupId).replace("'", "''") + "'");
        if (list != null && list.size() > 0) {
            groupChatUser = list.get(0);
            // A null first element is neither cached nor treated as found, so the method returns
            // null for it.
            if (groupChatUser != null) {
                chatCache.put(groupChatUser.getGroupId(), groupChatUser);
            }
        }
        return groupChatUser;
    }

    public void save(GroupChatUser chat) {
        try {
            if (chatCache.containsKey(chat.getGroupId())) {
                chatCache.remove(chat.getGroupId());
            }
            // The map changes before the database write. A failed write is only printed, and the
            // map still returns the unsaved object.
            chatCache.put(chat.getGroupId(), chat);
            // This column is spelled groupId, unlike groupid in the group_chat queries.
            database().deleteByWhere(GroupChatUser.class, "groupId='" + String.valueOf(chat.getGroupId()).replace("'", "''") + "'");
            database().save(chat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
