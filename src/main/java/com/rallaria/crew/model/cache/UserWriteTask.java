/*
 * Stores a single User in the owning UserDao's snappydb store under keyFor(uid), on that DAO's
 * executor thread; failures are printed.
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.User;

class UserWriteTask implements Runnable {

	final UserDao owner;
	final User user;

	UserWriteTask(UserDao owner, final User user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void run() {
		try {
			owner.db.put(owner.keyFor(user.uid), user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
