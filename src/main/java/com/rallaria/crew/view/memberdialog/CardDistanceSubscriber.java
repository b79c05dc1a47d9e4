/*
 * Receives the user API reply that MemberDialogController requests when no distance is known
 * locally, and rebuilds the card's info text with it.
 */
package com.rallaria.crew.view.memberdialog;

import android.widget.TextView;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.UserInfoResult;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

/**
 * Redraws the card's info lines with the total distance from the user API.
 */
class CardDistanceSubscriber extends SimpleSubscriber<UserInfoResult> {
    final MemberDialogController controller;
    final CrewMember member;
    final TextView info;

    CardDistanceSubscriber(MemberDialogController controller, CrewMember member, TextView info) {
        this.controller = controller;
        this.member = member;
        this.info = info;
    }

    @Override
    public void onNext(UserInfoResult result) {
        // Without an extra the zero-distance text stays. Otherwise every info line is rebuilt, not
        // just the distance.
        if (result.extra != null) {
            info.setText(controller.infoText(member, result.extra.allmeter));
        }
    }
}
