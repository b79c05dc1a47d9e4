/*
 * Receives a single User once it is available.
 */
package com.rallaria.crew.view.user;

import com.rallaria.crew.bean.User;

public interface UserCallback {
    void onUserReceived(User user);
}
