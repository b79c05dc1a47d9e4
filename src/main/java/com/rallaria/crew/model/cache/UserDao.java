/*
 * Caches users at two levels: a static SparseArray in memory shared by all instances, backed by a
 * snappydb store keyed by table name plus uid. Saves update memory at once and queue the disk
 * write on a single-thread executor, so writes run in submission order and an immediate read is
 * served from memory. getUser tries memory, then disk, then a new User(uid), and caches whatever
 * it got.
 */
package com.rallaria.crew.model.cache;

import android.util.SparseArray;

import com.snappydb.DB;
import com.snappydb.SnappydbException;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.dao.base.BaseEntityDao;
import com.rallaria.crew.temp.picker.DbCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.db.table.TableInfo;

public class UserDao extends BaseEntityDao<User> {

	public static final SparseArray<User> userCache = new SparseArray<User>();
	public static ExecutorService executor;
	DB db;
	private String tablePrefix;

	public UserDao() {
		db = DbCache.getDatabase();
		// The table name is used here only as the key prefix.
		tablePrefix = TableInfo.get(User.class).getTableName();
	}

	public void saveUsers(final List<User> users) {
		cacheUsers(users);
		getExecutor().execute(new UserBatchWriteTask(this, users));
	}

	String keyFor(int uid) {
		// For a table name T and uid 42 the key is "T_42".
		return tablePrefix + "_" + uid;
	}

	public void saveUser(final User user) {
		cacheUser(user);
		getExecutor().execute(new UserWriteTask(this, user));
	}

	public User getUser(int uid) {
		User me = userCache.get(uid);
		if (me == null) {
			me = loadUser(uid);
			// A new User(uid) made for an unknown uid is cached too, so isCached turns true and
			// later calls skip the disk.
			userCache.put(uid, me);
		}
		return me;
	}

	public boolean isCached(int uid) {
		return userCache.indexOfKey(uid) >= 0;
	}

	protected void cacheUser(User u) {
		userCache.put(u.uid, u);
	}

	protected void cacheUsers(List<User> users) {
		for (User u : users) {
			userCache.put(u.uid, u);
		}
	}

	private User loadUser(int uid) {
		try {
			String key = keyFor(uid);
			if (db.exists(key)) {

				User u = db.getObject(key, User.class);
				if (u != null) {
					// Caches the loaded user here as well, so loadUsersFromDb callers also fill
					// memory.
					cacheUser(u);
					return u;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new User(uid);
	}

	public List<User> getCachedUsers(List<Integer> uids) {
		List<User> users = new ArrayList<User>();
		for (Integer uid : uids) {
			// Only memory hits are returned, in input order; uncached uids are skipped.
			if (isCached(uid))
				users.add(getUser(uid));
		}
		return users;
	}

	public List<User> loadUsersFromDb(List<Integer> uids) {
		List<User> users = new ArrayList<User>();
		for (Integer uid : uids) {
			try {
				// Returns just the uids missing from memory but present on disk; loadUser caches
				// each of them.
				if (isCached(uid))
					continue;
				if (db.exists(keyFor(uid))) {
					users.add(loadUser(uid));
				}
			} catch (SnappydbException e) {
				e.printStackTrace();
			}
		}
		return users;
	}

	private static ExecutorService getExecutor() {
		// Created lazily and recreated after shutdown; one thread keeps queued writes in order.
		if (executor == null || executor.isShutdown())
			executor = Executors.newSingleThreadExecutor();
		return executor;
	}

}
