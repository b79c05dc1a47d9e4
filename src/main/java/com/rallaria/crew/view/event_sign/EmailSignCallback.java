/*
 * Told by the presenter once the sign list email is sent.
 */
package com.rallaria.crew.view.event_sign;

public interface EmailSignCallback {
    void onEmailSent(String email);
}
