/*
 * Declares the check for a stored session and the write that records one.
 */
package com.rallaria.crew.model.login;

public interface AccountModel {
    boolean isLoggedIn();
    void saveLogin(String loginInfo, String crewInfo);
}
