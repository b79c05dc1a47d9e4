/*
 * Parses crew membership state from server JSON and keeps a list of CrewState objects in the
 * current user's preferences under "crewState". appendState keeps at most one entry per ret value
 * by dropping entries with the same ret before appending, so the last element is always the latest
 * write. getCurrentState and getCurrentCrewId read that last element and fall back to emptyState
 * (ret 2, empty clubid) when the list is empty or the element is null.
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.temp.dao.base.BaseDao;
import com.rallaria.crew.temp.image.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CrewStateDao extends BaseDao<CrewState> {

	public CrewState parseCrewState(JSONObject json) {

		CrewState cs = new CrewState();
		cs.ret = 2;
		try {
			// optInt yields 0 when "ret" is absent.
			cs.ret = json.optInt("ret");
			// Without a "data" object only ret is set; the other fields keep their defaults.
			if (json.has("data")) {
				// getJSONObject throws if "data" is not an object; the catch below then returns cs
				// with ret already filled.
				JSONObject obj = json.getJSONObject("data");
				cs.crewid = obj.optInt("crewid");
				cs.clubid = obj.optString("clubid");
				cs.role = obj.optInt("role");
				cs.jointime = obj.optInt("jointime");
				cs.totalmember = obj.optInt("totalmember");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cs;
	}

	public CrewState parseFlatCrewState(JSONObject json) {

		CrewState cs = new CrewState();
		cs.ret = 2;

		cs.crewid = json.optInt("crewid");
		cs.clubid = json.optString("clubid");
		cs.role = json.optInt("role");
		cs.jointime = json.optInt("jointime");
		cs.totalmember = json.optInt("totalmember");
		// ret becomes 0 only for a positive crewid; a missing or zero crewid leaves ret at 2.
		if (cs.crewid > 0)
			cs.ret = 0;

		return cs;
	}

	public void appendState(CrewState cs) {
		try {
			List<CrewState> list = loadStates();
			// Drops null entries and entries with the same ret, so after the append the list holds
			// one entry per ret.
			removeStatesByRet(cs.ret, list);
			list.add(cs);
			saveStates(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void removeStatesByRet(int ret, List<CrewState> list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				CrewState cs = list.get(i);
				if (cs == null || cs.ret == ret) {
					// Stepping i back before removing index i+1 deletes the current element and
					// lets the loop's i++ revisit the same index, which now holds the next
					// element. Example with ret 1 and list [A(1), B(1), C(0)]: A is removed at
					// index 0, then B at index 0, and C stays.
					i--;
					list.remove(i + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<CrewState> loadStates() {
		PrefsHelper store = PrefsHelper.getForCurrentUser();
		// A missing key gives an empty list, so callers can append to it.
		if (!store.contains("crewState"))
			return new ArrayList<CrewState>();
		return store.getList("crewState", CrewState.class);
	}

	private void saveStates(List<CrewState> list) {
		PrefsHelper store = PrefsHelper.getForCurrentUser();
		// A null list is stored as an empty one.
		store.putList("crewState", (list == null ? new ArrayList<CrewState>() : list));
	}

	public static CrewState getCurrentState() {
		CrewStateDao s = new CrewStateDao();
		return s.getLastState();
	}

	public static CrewState emptyState() {
		CrewState cs = new CrewState();
		cs.ret = 2;
		cs.clubid = "";
		return cs;
	}

	public static int getCurrentCrewId() {
		CrewStateDao s = new CrewStateDao();
		// Safe to dereference because getLastState falls back to emptyState, whose crewid is the
		// int default 0.
		return s.getLastState().crewid;
	}

	private CrewState getLastState() {
		List<CrewState> list = loadStates();

		if (list.size() > 0) {
			// The last element is the most recently appended state.
			CrewState crewState = list.get(list.size() - 1);
			return crewState == null ? emptyState() : crewState;
		} else {
			return emptyState();
		}
	}

}
