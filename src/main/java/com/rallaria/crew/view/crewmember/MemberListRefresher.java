/*
 * Runnable posted by CrewMemberLoadSubscriber that dismisses the fragment's progress view once the
 * delay ends.
 */
package com.rallaria.crew.view.crewmember;

class MemberListRefresher implements Runnable {
    final CrewMemberLoadSubscriber owner;

    MemberListRefresher(CrewMemberLoadSubscriber crewMemberLoadSubscriber) {
        owner = crewMemberLoadSubscriber;
    }

    @Override
    public void run() {
        owner.fragment.progressView.dismiss();
    }
}
