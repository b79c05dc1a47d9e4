/*
 * Caches event sign-in info in memory, in a map keyed by event id; each instance reads the entry
 * for the event id it was built with.
 */
package com.rallaria.crew.model.cache;

import android.support.v4.util.ArrayMap;

import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.temp.dao.base.BaseDao;

public class EventSignInfoDao extends BaseDao<EventSignInfo> {

	/**
	 * Static, so entries are shared by every instance.
	 */
	private static ArrayMap<String, EventSignInfo> signInCache = new ArrayMap<String, EventSignInfo>();
	private String eventId;

	public EventSignInfoDao(String eventId) {
		this.eventId = eventId;
	}

	public void cacheSignInfo(EventSignInfo info) {
		// Keyed by info.event_id, not this.eventId, so info for any event can be cached through
		// any instance.
		signInCache.put(info.event_id, info);
	}

	public EventSignInfo getSignInfo() {
		EventSignInfo signInfo = signInCache.containsKey(eventId) ? signInCache.get(eventId)
				: new EventSignInfo(eventId);
		return signInfo;
	}

}
