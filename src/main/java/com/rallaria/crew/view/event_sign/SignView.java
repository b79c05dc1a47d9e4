package com.rallaria.crew.view.event_sign;

import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.bean.SignUser;

import java.util.List;

/**
 * Callbacks the sign presenter uses to deliver sign data and results; errors go to its toast
 * helper.
 */
public interface SignView {
    public void onSignInfoLoaded(EventSignInfo info);

    public void onSignUsersLoaded(List<SignUser> users);

    public void onSignedIn(String eventId);

    public void onSignCreated(String eventId);
}
