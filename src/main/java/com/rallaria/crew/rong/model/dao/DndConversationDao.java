/*
 * Stores DNDConversation rows in the database that DbUtils.openDndDb returns. Each method builds
 * its WHERE clause from a target id, with single quotes doubled. save deletes any row with the
 * same targetId before inserting, so repeated saves leave one row per target. Every method catches
 * exceptions and only prints them, so a failure leaves the caller with null or with nothing
 * changed.
 */
package com.rallaria.crew.rong.model.dao;

import com.rallaria.crew.rong.model.bean.DNDConversation;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.dao.base.ListDao;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DndConversationDao extends ListDao<DNDConversation> {


    public DndConversationDao() {
    }

    @Override
    public FinalDb database() {
        return DbUtils.openDndDb("group_do_not_disturb");
    }


    public DNDConversation getByTargetId(String targetId) {
        try {
            // Returns null when no database could be opened. The other methods do not check for
            // this, so a null there throws, is caught and is printed.
            if (database() == null) {
                return null;
            }
            // String.valueOf turns a null id into "null", so the query matches that literal text
            // instead of failing. For an id of a'b the clause becomes targetId='a''b'.
            List<DNDConversation> list = database().findAllByWhere(DNDConversation.class, "targetId='" + String.valueOf(targetId).replace("'", "''") + "'");
            if (list != null && list.size() > 0) {
                DNDConversation chat = list.get(0);
                return chat != null ? chat : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void deleteByTargetId(String targetId) {
        try {
            database().deleteByWhere(DNDConversation.class, "targetId='" + String.valueOf(targetId).replace("'", "''") + "'");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void save(DNDConversation chat) {
        try {
            database().deleteByWhere(DNDConversation.class, "targetId='" + String.valueOf(chat.getTargetId()).replace("'", "''") + "'");
            database().save(chat);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
