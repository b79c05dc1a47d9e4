/*
 * Receives the list of users once loading has finished.
 */
package com.rallaria.crew.rong.view;

import com.rallaria.crew.bean.User;

import java.util.List;

public interface UserListView {
    public void onUsersLoaded(List<User> userList);
}
