/*
 * Callback through which the presenter reports whether a stored login token exists.
 */
package com.rallaria.crew.view.account;

public interface LoginView {
    void onCheckResult(boolean hasToken);
}
