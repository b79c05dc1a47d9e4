/*
 * Writes a batch of users into the owning UserDao's snappydb store, each under keyFor(uid), when
 * run on that DAO's executor.
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.User;

import java.util.List;

class UserBatchWriteTask implements Runnable {

	final UserDao owner;
	final List users;

	UserBatchWriteTask(UserDao owner, List users) {
		this.owner = owner;
		this.users = users;
	}

	@Override
	public void run() {
		try {
			// The loop runs inside one try, so the first failing put stops the remaining writes.
			for (User u : (List<User>) users) {
				owner.db.put(owner.keyFor(u.uid), u);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
