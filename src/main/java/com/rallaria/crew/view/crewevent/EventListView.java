/*
 * Screen contract for an event member list: progress display, messages and showing the members.
 */
package com.rallaria.crew.view.crewevent;

import com.rallaria.crew.bean.EventMember;

import java.util.List;

public interface EventListView {
    void showProgress();

    void showMessage(String message);

    void hideProgress();

    void showMembers(List<EventMember> members);
}
