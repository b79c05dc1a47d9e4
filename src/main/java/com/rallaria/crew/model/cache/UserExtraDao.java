/*
 * Reads and writes UserExtra objects directly in the shared snappydb store under "UserExtra_" plus
 * the uid, synchronously and without a memory cache.
 */
package com.rallaria.crew.model.cache;

import com.snappydb.DB;
import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.temp.dao.base.BaseDao;
import com.rallaria.crew.temp.picker.DbCache;

public class UserExtraDao extends BaseDao<UserExtra> {

	DB db;

	public UserExtraDao() {
		db = DbCache.getDatabase();
	}

	public void saveUserExtra(UserExtra e) {
		try {
			// A failed put is only printed.
			db.put(keyFor(e.uid), e);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public UserExtra getUserExtra(int uid) {
		try {
			if (db.exists(keyFor(uid))) {
				UserExtra u = db.getObject(keyFor(uid), UserExtra.class);
				if (u != null)
					return u;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing key or a failed read yields a new UserExtra(uid), never null.
		return new UserExtra(uid);
	}

	private String keyFor(int uid) {
		return "UserExtra_" + uid;
	}
}
