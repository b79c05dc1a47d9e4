/*
 * Stores each event's member list in a preferences store of its own, named "event_users" plus the
 * event id, under the event id as key. Loads turn failures into an empty list, and loadActiveUsers
 * narrows the loaded list by the is_cancel field.
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.EventMember;
import com.rallaria.crew.temp.dao.base.BaseEntityDao;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.temp.image.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class EventMemberDao extends BaseEntityDao<EventMember> {

	public void saveUsers(List<EventMember> list, String event_id) {
		try {
			PrefsHelper es = getUserStore(event_id);
			es.putList(event_id, list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<EventMember> loadUsers(String event_id) {
		try {
			PrefsHelper es = getUserStore(event_id);
			// Any exception from the store falls through to an empty list.
			return es.getList(event_id, EventMember.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<EventMember>();
	}

	public List<EventMember> loadActiveUsers(boolean active, String event_id) {
		List<EventMember> list = loadUsers(event_id);
		// true keeps members whose is_cancel is 1, false keeps those with 0; an empty list is
		// returned unfiltered.
		return (list.size() > 0 ? ListFieldUtils.filterByField(list, "is_cancel", active ? 1 : 0) : list);
	}

	private PrefsHelper getUserStore(String event_id) {
		return PrefsHelper.getInstance("event_users" + event_id);
	}

}
