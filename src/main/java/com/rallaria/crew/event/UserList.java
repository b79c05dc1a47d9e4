/*
 * Stores the given list by reference in place of the empty default, even when it is null.
 */
package com.rallaria.crew.event;

import com.rallaria.crew.bean.User;

import java.util.ArrayList;
import java.util.List;

public class UserList {

    public List<User> users = new ArrayList<>();

    public UserList(List<User> users) {
        this.users = users;
    }
}
