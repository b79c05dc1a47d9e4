/*
 * Keeps crew member rows in the shared FinalDb database, looked up by uid or crewid. Reads fall
 * back to a new CrewMember or null instead of failing. Writes delete the matching rows before
 * saving, so a uid or a whole crew is replaced rather than duplicated. Exceptions are caught and
 * printed, so callers never see a failure.
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.dao.base.BaseEntityDao;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class CrewMemberDao extends BaseEntityDao<CrewMember> {
	private FinalDb db = com.rallaria.crew.temp.dao.base.DbUtils.getNormalDb();

	public CrewMember getByUid(int uid) {
		try {
			// The where clause is built by appending the uid, and findOneByWhere returns the first
			// matching row.
			CrewMember member = db.findOneByWhere(CrewMember.class, "uid=" + uid);
			if (member != null)
				return member;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No match and a failed query both end here, so callers never get null.
		return new CrewMember(uid);
	}

	public void replaceByCrewId(List<CrewMember> members, int crewid) {
		try {
			// Every stored member of the crew is removed first, so members missing from the new
			// list disappear from the table.
			db.deleteByWhere(CrewMember.class, "crewid=" + crewid);
			com.rallaria.crew.temp.dao.base.DbUtils.saveAllInTransaction(db, members);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public void saveMember(CrewMember member) {
		try {
			// Delete-then-save makes this an upsert by uid: a uid already stored under another
			// crew is moved rather than stored twice.
			db.deleteByWhere(CrewMember.class, "uid=" + member.uid);
			db.save(member);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<CrewMember> listTopMembers(int crewId, int limit) {
		List<CrewMember> members = db.findAllByWhere(CrewMember.class,
				"uid>0 and crewid=" + crewId + " ORDER BY allmeter DESC limit " + limit);
		return members == null ? new ArrayList<CrewMember>() : members;
	}

	public void removeMember(int uid, int crewId) {
		try {
			// Errors are swallowed without even a stack trace.
			db.deleteByWhere(CrewMember.class, "uid=" + uid + " and crewid=" + crewId);
		} catch (Exception e) {
		}
	}

	public CrewMember getLeader(int crewId) {
		try {
			// Returns the first member of the crew whose role is 9, or null when none exists or
			// the query throws.
			CrewMember member = db.findOneByWhere(CrewMember.class, "crewid=" + crewId + " and role=9");
			if (member != null)
				return member;
		} catch (Exception e) {
		}
		return null;
	}
}
