/*
 * Presenter operations: refresh, and a callback that receives a user-info string and a crew-state
 * string.
 */
package com.rallaria.crew.presenter.account;

public interface AccountContract {
    void refresh();
    void onStateLoaded(String userInfo, String crewStateStr, boolean t);
}
