/*
 * Caches crew message-board posts in a FinalDb database created under the name "crew_msg_board".
 * The constructor fixes the current user's uid, and setCrewId should be called before
 * saveBoardItems, because that method stamps the stored crewId onto every item. Saves replace rows
 * by msg_id. Reads return up to 100 non-deleted posts of one crew, newest first, and markAllRead
 * flags every row as read.
 */
package com.rallaria.crew.model.cache;

import android.util.Log;

import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.temp.dao.base.BaseEntityDao;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;
import net.tsz.afinal.utils.ClassUtils;

public class CrewMsgboardDao extends BaseEntityDao<CrewMsgboard> {

	private int crewId;
	private int maxMsgId;
	private List<CrewMsgboard> boardItems = new ArrayList<CrewMsgboard>();
	private FinalDb db = com.rallaria.crew.temp.dao.base.DbUtils.createDb("crew_msg_board");
	private int currentUserId;

	public CrewMsgboardDao(int currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setCrewId(int crewId) {
		this.crewId = crewId;
	}

	public void setMaxMsgId(int maxMsgId) {
		this.maxMsgId = maxMsgId;
	}

	public int getLatestTime() {
		// Looks across all crews for the single row with the greatest lasttime; an empty table
		// yields 0.
		List<CrewMsgboard> boards = db.findAllByWhere(CrewMsgboard.class, "id>0 ORDER BY lasttime DESC limit 1");
		CrewMsgboard latest = (boards != null && boards.size() > 0) ? boards.get(0) : null;
		return latest == null ? 0 : latest.lasttime;
	}

	public List<CrewMsgboard> getBoard(int crewid) {
		// Only rows with isDeleted=0 are returned, capped at the 100 newest by lasttime.
		List<CrewMsgboard> boards = db.findAllByWhere(CrewMsgboard.class, "isDeleted=0 and crewid=" + crewid
				+ " ORDER BY lasttime DESC limit 100");
		db.findAll(CrewMsgboard.class);
		Log.i("BoardList", "restore: " + boards.size());
		return boards;
	}

	public void saveBoardItems(List<CrewMsgboard> bb) {

		List<Long> ids = new ArrayList<Long>();
		for (CrewMsgboard b : bb) {
			ids.add(Long.valueOf(b.msg_id));
			// The current user's own posts are stored already marked as read.
			if (b.uid == currentUserId) {
				b.hasRead = 1;
			}
		}
		for (CrewMsgboard b : bb) {
			// Overwrites whatever crewid came with the item; if setCrewId was never called this is
			// 0.
			b.crewid = crewId;
		}

		// An empty input list skips both the delete and the saves.
		if (ids.size() > 0) {
			try {
				// List.toString gives "[1, 2, 3]"; swapping the brackets yields "(1, 2, 3)" for
				// the SQL IN clause.
				String sql = ids.toString();
				sql = sql.replace("[", "(");
				sql = sql.replace("]", ")");
				// Deleting by msg_id before saving replaces posts that were already cached instead
				// of duplicating them.
				db.deleteByWhere(CrewMsgboard.class, "msg_id in " + sql);

				for (int i = 0; i < bb.size(); i++) {
					db.save(bb.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void markAllRead() {
		String sql;
		try {

			// Makes sure the table is in place before the raw UPDATE runs.
			db.checkTableExist(CrewMsgboard.class);

			// WHERE id>0 touches every row, across every crew in this database.
			sql = " UPDATE " + ClassUtils.getTableName(CrewMsgboard.class) + " SET hasRead=1 WHERE id>0";
			if (sql.contains("@table")) {
				TableInfo table = TableInfo.get(CrewMsgboard.class);
				sql = sql.replace("@table", table.getTableName());
			}
			db.exeSql(sql);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveBoardMessage(CrewMsgboard msg) {
		try {
			// Upsert by msg_id: any stored copy of the message is removed first.
			db.deleteByWhere(CrewMsgboard.class, "msg_id=" + msg.getMsg_id());
			db.save(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
