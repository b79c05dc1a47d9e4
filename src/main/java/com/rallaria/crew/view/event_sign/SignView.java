package com.rallaria.crew.view.event_sign;

import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.bean.SignUser;

import java.util.List;

/**
 * Callbacks the sign presenter uses to deliver sign data and messages.
 */
public interface SignView {
    public void showSignInfo(EventSignInfo info);

    public void showError(String error);

    public void showWarning(String warning);

    public void showSignUsers(List<SignUser> users);
}
